/*
 * Drives the app's start path under Robolectric against the backend replacement in Backend.SERVER,
 * one scenario per test. Robolectric only records the intents an activity starts, so open() waits
 * for the next recorded intent, checks that it names the expected screen, and builds and sets up
 * that activity from it. Each test is therefore a chain of clicks and open() calls. smsCode()
 * requests a code through the screen and then types the code that the server kept for that number.
 * The assertions check both what the views show and what ended up in the server's Store.
 */
package com.selvibex.ggvoice;

import static com.selvibex.ggvoice.Backend.SERVER;
import static com.selvibex.ggvoice.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import backend.Store;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.selvibex.ggvoice.ui.main.MainActivity;
import com.selvibex.ggvoice.ui.mine.accountsecurity.AccountSecurityActivity;
import com.selvibex.ggvoice.ui.mine.login.LoginActivity;
import com.selvibex.ggvoice.ui.mine.perfect.PerfectActivity1;
import com.selvibex.ggvoice.ui.mine.perfect.PerfectActivity2;
import com.selvibex.ggvoice.ui.mine.setting.SettingActivity;
import com.selvibex.ggvoice.ui.mine.setting.modify_mobile.ModifyMobileActivity;
import com.tencent.mmkv.MMKV;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start path from SplashActivity: terms on first launch, the sign-in ways, profile completion, phone binding. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    /**
     * Runs before every test, so no token or user from an earlier test reaches the next one.
     */
    @Before
    public void freshInstall() {
        StartApp.fresh();
    }

    @Test
    public void firstLaunchAsksForTheTermsRefusingLeavesAgreeingGoesOnToLogin() {
        // No StartApp.agreed() here, so the splash screen is expected to show the terms dialog
        // over itself.
        Activity splash = StartApp.splash();
        assertTrue(StartApp.texts(splash, ShadowDialog.getLatestDialog()).contains("服务协议和隐私政策"));
        // btn_left refuses the terms: splash must finish, start no other screen and leave
        // agree_use_the_app false.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(MMKV.defaultMMKV().decodeBool("agree_use_the_app", false));

        // A second launch shows the dialog again; btn_right agrees, stores the flag, finishes
        // splash and starts LoginActivity.
        Activity again = StartApp.splash();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertTrue(MMKV.defaultMMKV().decodeBool("agree_use_the_app", false));
        assertTrue(again.isFinishing());
        open(LoginActivity.class);
    }

    @Test
    public void smsLoginOfANewNumberCompletesTheProfileAndOpensMain() throws Exception {
        LoginActivity login = loginScreen();
        smsCode(login, "13800000301");
        // Ticking ll_agreement is required; without it the login is refused (see
        // loginIsRefusedWithoutTheAgreementOrACode).
        login.findViewById(R.id.ll_agreement).performClick();
        login.findViewById(R.id.btn_login).performClick();

        PerfectActivity1 step1 = open(PerfectActivity1.class);
        RecyclerView ages = step1.findViewById(R.id.rv_type);
        // The age list comes from the server, so this waits until at least three rows are both
        // loaded and laid out before row 2 is clicked.
        waitFor(() -> ages.getAdapter().getItemCount() > 2 && ages.getChildCount() > 2);
        ages.getChildAt(2).performClick();
        // ll0 is the gender choice that the final assertion expects as gender 1.
        step1.findViewById(R.id.ll0).performClick();
        step1.findViewById(R.id.btn_submit).performClick();

        PerfectActivity2 step2 = open(PerfectActivity2.class);
        // riv starts the picture picker; its recorded intent is answered below instead of driving
        // a picker UI.
        step2.findViewById(R.id.riv).performClick();
        // Builds a real file from the server's static/avatar.png so the upload that follows has
        // valid image bytes.
        File photo = File.createTempFile("avatar", ".png");
        Files.write(photo.toPath(), SERVER.store().file("static/avatar.png").bytes);
        LocalMedia picked = LocalMedia.generateLocalMedia(photo.getPath(), "image/png");
        picked.setRealPath(photo.getPath());
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(picked);
        // Feeds the picked file back as the picker's result under
        // PictureConfig.EXTRA_RESULT_SELECTION, to the activity that the riv click started.
        shadowOf(step2).receiveResult(shadowOf(step2).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, list));
        // getImgs() fills once the upload is answered; its first entry must later equal the stored
        // avatar.
        waitFor(() -> !step2.getImgs().isEmpty());
        type(step2, R.id.et_nickname, "小星");
        step2.findViewById(R.id.btn_submit).performClick();

        MainActivity main = open(MainActivity.class);
        ViewGroup tabs = main.findViewById(R.id.ll_main_tabs);
        assertEquals("[首页, 动态, 消息, 我的]", StartApp.texts(tabs).toString());
        Store.User user = SERVER.store().userByMobile("13800000301");
        assertEquals("小星", user.p.getString("nickname"));
        assertEquals(1, user.p.getIntValue("gender")); // 男 (ll0), picked in step 1, kept by step 2
        // The stored age_id must be the id of seed ageList entry 2, the same row clicked in step
        // 1.
        assertEquals(SERVER.store().seedList("ageList").getJSONObject(2).getString("id"), user.p.getString("age_id"));
        assertEquals(step2.getImgs().get(0), user.p.getString("avatar"));
        assertEquals(1, user.p.getIntValue("has_info"));
    }

    @Test
    public void passwordLoginOpensMain() {
        LoginActivity login = loginScreen();
        // Switches to password login; one second of idling lets the switch finish before ll_code
        // is checked as hidden.
        login.findViewById(R.id.tv_switch_type).performClick();
        StartApp.idle(Duration.ofSeconds(1));
        assertFalse(shown(login.findViewById(R.id.ll_code)));
        type(login, R.id.et_mobile, "13900000002");
        type(login, R.id.et_password, "123456");
        login.findViewById(R.id.ll_agreement).performClick();
        login.findViewById(R.id.btn_login).performClick();

        open(MainActivity.class);
        // The app must keep the exact token that the server issued to this seed user at login.
        assertEquals(SERVER.store().userByMobile("13900000002").token, MyApplication.getInstance().getToken());
    }

    @Test
    public void oneTapAndWeChatAreUnavailableAndLeaveSmsLogin() {
        LoginActivity login = loginScreen();
        // The user count is taken first, to prove that neither sign-in way creates an account.
        int users = SERVER.store().users.size();
        login.findViewById(R.id.ll_agreement).performClick();
        login.findViewById(R.id.iv_phone_login).performClick();
        StartApp.idle(Duration.ofMillis(500));
        login.findViewById(R.id.iv_wx_login).performClick();
        StartApp.idle(Duration.ofMillis(500));

        // WeChat is not installed under Robolectric, so its toast is expected. One-tap login
        // leaves no toast of its own to check.
        assertEquals("微信未安装", toast());
        assertFalse(login.isFinishing());
        assertTrue(shown(login.findViewById(R.id.ll_code)));
        // Nothing may have been started, and the SMS row must still show.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(users, SERVER.store().users.size());
    }

    @Test
    public void loginIsRefusedWithoutTheAgreementOrACode() {
        LoginActivity login = loginScreen();
        smsCode(login, "13800000302");
        // No agreement ticked yet, so the login is refused with the agreement toast, even though a
        // valid code is typed.
        login.findViewById(R.id.btn_login).performClick();
        StartApp.idle(Duration.ofMillis(100));
        assertEquals("请先阅读并同意《用户协议》《隐私政策》", toast());

        login.findViewById(R.id.ll_agreement).performClick();
        // With the agreement ticked, an emptied code field gives the code toast instead.
        type(login, R.id.et_code, "");
        login.findViewById(R.id.btn_login).performClick();
        StartApp.idle(Duration.ofMillis(100));
        assertEquals("请输入验证码", toast());
        assertFalse(login.isFinishing());
        // Neither refusal may create an account for the number.
        assertNull(SERVER.store().userByMobile("13800000302"));
    }

    @Test
    public void anAccountWithoutAPhoneBindsOneBySmsCode() {
        Store.User user;
        // Creates a user with an empty mobile and signs it in under the store's lock, so any other
        // holder of that lock sees both changes together.
        synchronized (SERVER.store()) {
            user = SERVER.store().newUser("");
            SERVER.store().issueToken(user);
        }
        // A password is set through the API so that password login with the u_id as the account
        // can succeed below.
        Backend.post("api/user/setpwd", "token", user.token, "password", "pw-303", "repPassword", "pw-303");
        LoginActivity login = loginScreen();
        login.findViewById(R.id.tv_switch_type).performClick();
        StartApp.idle(Duration.ofSeconds(1));
        type(login, R.id.et_mobile, user.p.getString("u_id"));
        type(login, R.id.et_password, "pw-303");
        login.findViewById(R.id.ll_agreement).performClick();
        login.findViewById(R.id.btn_login).performClick();

        ModifyMobileActivity bind = open(ModifyMobileActivity.class);
        // The title tells the bind case apart from the change-phone case, which opens the same
        // activity.
        assertEquals("绑定手机号", ((TextView) bind.findViewById(R.id.tv_title)).getText().toString());
        smsCode(bind, "13800000303");
        // cb is the agreement checkbox on this screen; it is ticked before submitting.
        bind.findViewById(R.id.cb).performClick();
        bind.findViewById(R.id.btn_submit).performClick();

        open(MainActivity.class);
        assertEquals("13800000303", user.p.getString("mobile"));
    }

    @Test
    public void aSignedInUserChangesThePhoneBySmsCode() {
        // The app's cached user must also say the profile is complete; otherwise splash would lead
        // to profile completion instead of MainActivity.
        Store.User user = Backend.signedIn("13800000304");
        user.p.put("has_info", 1); // the profile is complete
        MyApplication.getInstance().getUser_2().setHas_info(1);
        StartApp.agreed();
        StartApp.splash();
        MainActivity main = open(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.ll_main_tabs)).getChildAt(3).performClick();
        // Tab 3 is 我的, by the tab order asserted in the SMS test.
        StartApp.idle(Duration.ofMillis(500));
        RecyclerView menu = main.findViewById(R.id.recyclerView2);
        // The mine menu loads four rows; row 3 is expected to start SettingActivity.
        waitFor(() -> menu.getChildCount() == 4);
        menu.getChildAt(3).performClick();
        open(SettingActivity.class).findViewById(R.id.ll_account_security).performClick();
        AccountSecurityActivity security = open(AccountSecurityActivity.class);
        // The bound number arrives by a request, so the row is clicked only after it shows the
        // current mobile.
        waitFor(() -> ((TextView) security.findViewById(R.id.tv_mobile_bind)).getText().toString().equals("13800000304"));
        security.findViewById(R.id.ll_mobile_bind).performClick();

        ModifyMobileActivity change = open(ModifyMobileActivity.class);
        smsCode(change, "13800000305");
        change.findViewById(R.id.cb).performClick();
        change.findViewById(R.id.btn_submit).performClick();

        open(MainActivity.class);
        assertEquals("13800000305", user.p.getString("mobile"));
    }

    /**
     * Fails with the wrong class name as soon as an unexpected screen is started, rather than
     * later on a missing view.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        // A one-slot array lets the waitFor lambda hand the intent it took out to this method.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, next[0]).setup().get();
        // 300 ms of app time lets the new screen's first requests be answered before the test
        // touches it.
        StartApp.idle(Duration.ofMillis(300));
        return opened;
    }

    /**
     * With the terms agreed and no token after fresh(), splash is expected to open LoginActivity.
     */
    private static LoginActivity loginScreen() {
        StartApp.agreed();
        StartApp.splash();
        return open(LoginActivity.class);
    }

    /** Types the mobile, asks for a code and types the code that the server sent. */
    private static void smsCode(Activity screen, String mobile) {
        type(screen, R.id.et_mobile, mobile);
        screen.findViewById(R.id.tv_smsCode).performClick();
        // The button turning disabled is taken as the code request having been answered, so
        // lastCode(mobile) is read only after that.
        waitFor(() -> !screen.findViewById(R.id.tv_smsCode).isEnabled());
        type(screen, R.id.et_code, SERVER.lastCode(mobile));
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Returns null when no toast was shown. Toasts with their own view give no shadow text, so
     * their android.R.id.message view is read instead.
     */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        String s = ShadowToast.getTextOfLatestToast();
        return s != null ? s : ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Checks only this view's own visibility, not its parents', unlike View.isShown.
     */
    private static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }
}
