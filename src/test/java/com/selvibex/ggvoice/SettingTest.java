/*
 * Drives the settings, contact and feedback screens under Robolectric against the Backend test
 * server, with a user signed in through Backend.signedIn before any screen starts. The first test
 * walks the settings screen in order: it clears a cache file it planted, runs the update check,
 * opens the agreement link, reads the contact details and logs out, which must drop the token and
 * open the login screen. The second test types feedback, hands back a picture through a faked
 * picker result and submits. It then reads the stored report from the server to check both the
 * text and the uploaded image.
 */
package com.selvibex.ggvoice;

import static com.selvibex.ggvoice.Backend.SERVER;
import static com.selvibex.ggvoice.Backend.waitFor;
import static com.selvibex.ggvoice.WalletTest.click;
import static com.selvibex.ggvoice.WalletTest.text;
import static com.selvibex.ggvoice.WalletTest.toast;
import static com.selvibex.ggvoice.WalletTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import backend.Store;
import backend.WalletApi;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.selvibex.ggvoice.ui.mine.connect_us.ConnectUsActivity;
import com.selvibex.ggvoice.ui.mine.feedback.FeedbackActivity;
import com.selvibex.ggvoice.ui.mine.setting.SettingActivity;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Mine, settings and support: cache, updates, agreements, contact, log out, feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Test
    public void settingsClearTheCacheCheckForUpdatesOpenAgreementsAndLogOut() throws IOException {
        // Signing in first matters because the log-out check at the end reads the application's
        // token.
        Backend.signedIn("13800000481");
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        // A 4096-byte file in the cache dir gives the clear-cache action something to delete, and
        // the test later asserts that the file is gone.
        File cached = new File(settings.getCacheDir(), "pic.tmp");
        Files.write(cached.toPath(), new byte[4096]);

        click(settings, R.id.ll_clear_cache);
        // The clear row only opens a confirm dialog; pressing its right button is what clears the
        // cache.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertEquals("缓存清理成功!", toast());
        assertFalse(cached.exists());
        click(settings, R.id.ll_version);
        // The update check answers from the server asynchronously, so the toast is polled rather
        // than read at once.
        waitFor(() -> "已是最新版本！".equals(toast()));
        click(settings, R.id.ll_agreement);
        // The agreement row starts a screen whose "url" extra is the server's base URL plus the
        // user-agreement path.
        assertEquals(SERVER.url() + "/index/index/service?params=userAgreement",
                shadowOf(settings).getNextStartedActivity().getStringExtra("url"));

        ConnectUsActivity contact = Robolectric.setupActivity(ConnectUsActivity.class);
        // The contact details come from a server reply, so the email is polled; once it shows, the
        // phone number from the same reply can be asserted directly.
        waitFor(() -> text(contact, R.id.tv_email).equals("service@voiceroom.example"));
        assertEquals("400-000-0000", text(contact, R.id.tv_phone));

        click(settings, R.id.btn_submit);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        // After the log-out confirm, idling the main looper for a second lets delayed work run
        // before the token and the next activity are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(MyApplication.getInstance().hasToken());
        // The login screen is started from the application context, so it is read from the
        // application's shadow and not the activity's.
        Intent login = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        assertEquals("com.selvibex.ggvoice.ui.mine.login.LoginActivity", login.getComponent().getClassName());
        assertEquals("Normal", login.getStringExtra("login_type"));
    }

    @Test
    public void feedbackGoesWithItsImage() throws IOException {
        Store.User user = Backend.signedIn("13800000491");
        FeedbackActivity screen = Robolectric.setupActivity(FeedbackActivity.class);
        type(screen, R.id.et_content, "房间里声音有回声");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the picker ignores taps in its first 600 ms
        ((RecyclerView) screen.findViewById(R.id.rv2)).getChildAt(0).performClick(); // add a picture
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;

        File photo = new File(screen.getCacheDir(), "photo.png");
        // Real image bytes from the server store's avatar give the upload valid data.
        Files.write(photo.toPath(), SERVER.store().file("static/avatar.png").bytes);
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(LocalMedia.generateLocalMedia(screen, photo.getAbsolutePath()));
        // Returning RESULT_OK with the selection extra is how the screen receives the chosen
        // picture, the same way the picker library delivers it.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, chosen));
        click(screen, R.id.btn_submit);

        // The screen finishing is the sign that the submit succeeded; only then is the report read
        // back.
        waitFor(screen::isFinishing);
        JSONObject report = WalletApi.list(user, "reports").getJSONObject(0);
        assertEquals("房间里声音有回声", report.getString("content"));
        // The stored image is a full URL, so the server URL and the slash after it are cut off to
        // get the store path, and that path must resolve to a stored file.
        assertTrue(report.getString("image"), SERVER.store().file(report.getString("image").substring(SERVER.url().length() + 1)) != null);
    }
}
