/*
 * Runs the password change screen against the test server. It requests an SMS code, types the code
 * the server last recorded for the mobile and the new password twice, then checks that logging in
 * through the API with the new password returns code 1.
 */
package com.selvibex.ggvoice;

import static com.selvibex.ggvoice.Backend.SERVER;
import static com.selvibex.ggvoice.Backend.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import com.selvibex.ggvoice.ui.mine.setting.modify_password.ModifyPasswordActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings, change password: a code by SMS, then the new password twice. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {

    @Test
    public void theCodeFromTheSmsSetsTheNewPassword() {
        Backend.signedIn("13800000101");
        ModifyPasswordActivity screen = Robolectric.setupActivity(ModifyPasswordActivity.class);

        screen.findViewById(R.id.tv_smsCode).performClick();
        // Waiting for the code button to turn disabled gives the send request time to record a
        // code.
        waitFor(() -> !screen.findViewById(R.id.tv_smsCode).isEnabled());
        // lastCode reads the code the server recorded for this mobile.
        type(screen, R.id.et_code, SERVER.lastCode("13800000101"));
        type(screen, R.id.et_new_password, "secret-1");
        type(screen, R.id.et_new_password_confirm, "secret-1");
        screen.findViewById(R.id.btn_submit).performClick();

        waitFor(screen::isFinishing);
        // A code of 1 from the login API means the new password was accepted.
        assertEquals(1, Backend.post("api/user/login", "account", "13800000101", "password", "secret-1").getIntValue("code"));
    }

    /**
     * The view with this id must be an EditText, or the cast fails.
     */
    static void type(ModifyPasswordActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
