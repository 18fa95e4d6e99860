package com.selvibex.ggvoice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.selvibex.ggvoice.ui.main.MyUserBean;
import com.selvibex.ggvoice.ui.splash.SplashActivity;
import com.tencent.mmkv.MMKV;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start command (not a test: surefire's default includes skip it). Starts the backend replacement, then
 * SplashActivity on MyApplication, follows the screens it opens, prints the screen that shows and its texts,
 * and saves a screenshot as target/start-&lt;option&gt;.png.
 * mvn -o -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dstart=first|new|signed-in
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws IOException {
        String option = System.getProperty("start", "new");
        System.out.println("backend replacement at " + Backend.SERVER.url());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the host plays a clip (PlayerActivity) for a second
        fresh();
        if (option.equals("signed-in")) { // as an earlier run left it: signed in as a seed user
            JSONObject me = Backend.post("api/user/login", "account", "13900000001", "password", "123456")
                    .getJSONObject("data").getJSONObject("userinfo");
            MyApplication.getInstance().setToken(me.getString("token"));
            MyApplication.getInstance().setUser(me.toJavaObject(MyUserBean.class));
            System.out.println("signed in as " + me.getString("nickname") + " (" + me.getString("id") + ")");
        }
        if (!option.equals("first")) {
            agreed();
        }
        Activity top = follow(splash());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog = dialog != null && dialog.isShowing() ? dialog : null;
        System.out.println("screen: " + top.getClass().getName() + (dialog == null ? "" : " + " + dialog.getClass().getName()));
        System.out.println("texts: " + texts(top, dialog));
        File png = new File("target/start-" + option + ".png");
        screenshot(top, dialog, png);
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /** A fresh install: no token or user kept (SPUtils keeps its preferences in a static cache across tests). */
    static void fresh() {
        SPUtils.getInstance().clear();
        MyApplication.getInstance().setToken(null);
        MyApplication.getInstance().setUser(null);
    }

    /** As after the consent dialog on an earlier launch. */
    static void agreed() {
        MMKV.defaultMMKV().encode("agree_use_the_app", true);
        MyApplication.getInstance().initApp();
    }

    /** SplashActivity from the launcher, past its 2 s timer. */
    static Activity splash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(Duration.ofMillis(2100));
        return splash;
    }

    /** Runs the main looper for this long of app time (letting HTTP answers in meanwhile). */
    static void idle(Duration d) {
        for (long t = 0; t < d.toMillis(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts each screen that the one in front opened (as Android would), and returns the last. */
    static Activity follow(Activity from) {
        Activity top = from;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            try {
                Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                top = Robolectric.buildActivity(c, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            idle(Duration.ofMillis(500));
        }
        return top;
    }

    /** The texts shown on the screen and on the dialog over it, in view-tree order. */
    static List<String> texts(Activity top, Dialog dialog) {
        List<String> out = new ArrayList<>();
        collect(top.getWindow().getDecorView(), out);
        if (dialog != null) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            String s = ((TextView) v).getText().toString().trim();
            if (s.isEmpty()) {
                s = ((TextView) v).getHint() == null ? "" : ((TextView) v).getHint().toString().trim();
            }
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static void screenshot(Activity top, Dialog dialog, File png) throws IOException {
        View decor = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            View d = dialog.getWindow().getDecorView();
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            canvas.translate((decor.getWidth() - d.getWidth()) / 2f, (decor.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
