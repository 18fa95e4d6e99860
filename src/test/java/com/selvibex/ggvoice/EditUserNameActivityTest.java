/*
 * Drives the nickname editor against the test server. One case types a new name, then checks the
 * screen's result and the nickname stored on the server. The other case first issues a new token
 * for the user, then checks that the app drops its token, starts the login screen and leaves the
 * stored nickname as it was.
 */
package com.selvibex.ggvoice;

import static com.selvibex.ggvoice.Backend.SERVER;
import static com.selvibex.ggvoice.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import backend.Store;
import com.galnera.application.ui.index4.personalcenter.edit.username.EditUserNameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Profile, edit the nickname. */
@RunWith(RobolectricTestRunner.class)
public class EditUserNameActivityTest {

    @Test
    public void theNewNicknameIsSavedAndHandedBack() {
        Store.User user = Backend.signedIn("13800000201");
        // The "data" extra gives the screen the name it currently shows.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), EditUserNameActivity.class).putExtra("data", "old name");
        EditUserNameActivity screen = Robolectric.buildActivity(EditUserNameActivity.class, start).setup().get();

        ((EditText) screen.findViewById(R.id.et_content)).setText("新名字");
        screen.findViewById(R.id.tv_right).performClick();

        // waitFor polls until the screen closes itself, and only then are its result code and
        // result intent read.
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("新名字", shadowOf(screen).getResultIntent().getStringExtra("content"));
        assertEquals("新名字", SERVER.store().user(user.id).p.getString("nickname"));
    }

    @Test
    public void aTokenTheServerNoLongerKnowsGoesBackToLogin() {
        Store.User user = Backend.signedIn("13800000202");
        synchronized (SERVER.store()) {
            // The fresh token replaces the one the app holds, so the save request carries a token
            // the server no longer accepts.
            SERVER.store().issueToken(user); // signed in again elsewhere
        }
        // No extras here, so the screen starts without a "data" value.
        EditUserNameActivity screen = Robolectric.buildActivity(EditUserNameActivity.class).setup().get();

        ((EditText) screen.findViewById(R.id.et_content)).setText("新名字");
        screen.findViewById(R.id.tv_right).performClick();

        MyApplication app = MyApplication.getInstance();
        // Waiting for the token to be cleared gives the rejected request time to return before the
        // started activity is read.
        waitFor(() -> !app.hasToken());
        assertEquals("com.selvibex.ggvoice.ui.mine.login.LoginActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The rejected save must leave the stored nickname different from the typed one.
        assertFalse(SERVER.store().user(user.id).p.getString("nickname").equals("新名字"));
    }
}
