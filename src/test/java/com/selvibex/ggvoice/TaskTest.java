/*
 * Tests the task centre with its daily check-in, the level screen and invitations against the
 * backend replacement. Each test signs in a user with Backend.signedIn, sets up the activity, and
 * polls with waitFor until the server's answers show in the views. Rows are read through row() and
 * text(), which lay the RecyclerView out first so that its view holders exist. Results are checked
 * against the user's fields in the Store.
 */
package com.selvibex.ggvoice;

import static com.selvibex.ggvoice.Backend.SERVER;
import static com.selvibex.ggvoice.Backend.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.Store;
import com.galnera.application.ui.index4.invite.InviteActivity2;
import com.galnera.application.ui.index4.task.TaskActivity;
import com.selvibex.ggvoice.ui.mine.user_level.UserLevelActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Mine: task centre with the daily check-in, my level, invitations. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    @Test
    public void checkInOnceADayThenClaimTheDailyTaskReward() {
        Store.User user = Backend.signedIn("13800005001");
        TaskActivity screen = Robolectric.setupActivity(TaskActivity.class);
        RecyclerView daily = screen.findViewById(R.id.rvDailyTask);
        // The first daily task is the check-in, and its button reads 去完成 before checking in.
        waitFor(() -> text(daily, 0, R.id.tv_title).equals("每日签到"));
        assertEquals("去完成", text(daily, 0, R.id.btn));

        waitFor(() -> screen.findViewById(R.id.btn_qian_dao).isShown()); // the check-in card, once check-in is on
        screen.findViewById(R.id.btn_qian_dao).performClick();
        // The check-in dialog is a DialogFragment, so this polls until its view exists and
        // tv_gold_num7 reads 100.
        waitFor(() -> "100".equals(dialogText(screen, R.id.tv_gold_num7)));
        dialog(screen).findViewById(R.id.tv_ok).performClick();
        waitFor(() -> screen.findViewById(R.id.btn_qian_dao_ok).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_sign_day)).getText().toString());
        // A second check-in on the same day, sent through the API, is answered with code 0.
        assertEquals(0, Backend.post("api/Usersign/sign", "token", user.token).getIntValue("code"));

        ((SmartRefreshLayout) screen.findViewById(R.id.srl)).autoRefresh();
        // After the refresh, the check-in task turns claimable; claiming it turns its button to
        // 已完成.
        waitFor(() -> text(daily, 0, R.id.btn).equals("领取奖励"));
        row(daily, 0).findViewById(R.id.btn).performClick();
        waitFor(() -> text(daily, 0, R.id.btn).equals("已完成"));
        // The expected 15 diamonds are written as the sum of two rewards, 10 and 5; experience
        // gets only 10.
        assertEquals(10 + 5, user.p.getIntValue("jewel"));
        assertEquals(10, user.p.getIntValue("empirical"));
    }

    @Test
    public void myLevelShowsTheExperienceStillNeededAndTheBenefits() {
        Store.User user = Backend.signedIn("13800005101");
        // With 80 experience, the screen must show 70 more needed (80 + 70 = 150 for lv4), the
        // range lv3 to lv4 and progress 22.
        user.p.put("empirical", 80);
        UserLevelActivity screen = Robolectric.setupActivity(UserLevelActivity.class);
        TextView need = screen.findViewById(R.id.tv_to_up_need);
        waitFor(() -> need.getText().length() > 0);
        assertEquals("还需要70经验值可以升级哦~", need.getText().toString());
        assertEquals("lv3", ((TextView) screen.findViewById(R.id.tv_start)).getText().toString());
        assertEquals("lv4", ((TextView) screen.findViewById(R.id.tv_end)).getText().toString());
        assertEquals(22, ((ProgressBar) screen.findViewById(R.id.pb)).getProgress());
        RecyclerView benefits = screen.findViewById(R.id.rv);
        // Row 1 of the benefits list is expected to carry the 等级特权 label.
        waitFor(() -> text(benefits, 1, R.id.tv_level).equals("等级特权"));
    }

    @Test
    public void myInvitedUsersShowAndAnInviterCodeBindsButAWrongOneIsRefused() {
        Store.User inviter = Backend.signedIn("13800005401");
        Store.User user = Backend.signedIn("13800005402");
        // The friend registers with the user's u_id as invite code, which makes it the user's
        // single invitee.
        Store.User friend = SERVER.store().newUser("13800005403");
        SERVER.store().issueToken(friend);
        Backend.post("api/usercenter/addInvite", "token", friend.token, "invite_no", user.p.getString("u_id"));
        InviteActivity2 screen = Robolectric.setupActivity(InviteActivity2.class);
        RecyclerView invited = screen.findViewById(R.id.recyclerView);
        waitFor(() -> text(invited, 0, R.id.u_id).equals("ID：" + friend.p.getString("u_id")));
        TextView code = screen.findViewById(R.id.tv_invite_code); // filled by another request than the list
        waitFor(() -> code.getText().toString().equals(user.p.getString("u_id")));
        // The week count shows that one invitee.
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_all_week_number)).getText().toString());

        // tv_right opens the inviter-code dialog. A code that does not exist must give a toast and
        // leave preCode empty.
        screen.findViewById(R.id.tv_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etPrice)).setText("999999999");
        dialog.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "邀请码不存在".equals(toast()));
        assertEquals("", user.p.getString("preCode"));
        // The second click is expected to show the same dialog object again, which the test keeps
        // using.
        screen.findViewById(R.id.tv_right).performClick();
        ((EditText) dialog.findViewById(R.id.etPrice)).setText(inviter.p.getString("u_id"));
        dialog.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> !dialog.isShowing());
        // A valid code closes the dialog and stores the inviter's id on the user.
        assertEquals(inviter.id, user.p.getString("inviter_id"));
    }

    /**
     * Returns null without a toast. It uses the shadow text when there is one, and otherwise the
     * message view of the toast's own view.
     */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        String s = t == null ? null : ShadowToast.getTextOfLatestToast();
        return t == null || s != null ? s : ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Null until the fragment tagged DialogQianDao has been added and has a view.
     */
    static View dialog(TaskActivity screen) {
        DialogFragment d = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("DialogQianDao");
        return d == null ? null : d.getView();
    }

    /**
     * Gives an empty string while the dialog is absent, so waitFor conditions can poll it.
     */
    static String dialogText(TaskActivity screen, int id) {
        View v = dialog(screen);
        return v == null ? "" : ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Lays the list out 1080 px wide with an unspecified height, so rows get bound view holders
     * before one is looked up. Returns null for a null list or a position that is not laid out.
     */
    static View row(RecyclerView list, int i) {
        if (list == null) return null;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
        return h == null ? null : h.itemView;
    }

    /**
     * Gives an empty string, rather than throwing, when the row or view is missing, so it can be
     * used in waitFor conditions.
     */
    static String text(RecyclerView list, int i, int id) {
        View row = row(list, i);
        return row == null || row.findViewById(id) == null ? "" : ((TextView) row.findViewById(id)).getText().toString();
    }
}
