package com.selvibex.ggvoice;

import static com.selvibex.ggvoice.Backend.SERVER;
import static com.selvibex.ggvoice.Backend.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.Store;
import com.galnera.application.ui.index4.task.TaskActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Mine: task centre with the daily check-in, my level, invitations. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    @Test
    public void checkInOnceADayThenClaimTheDailyTaskReward() {
        Store.User user = Backend.signedIn("13800005001");
        TaskActivity screen = Robolectric.setupActivity(TaskActivity.class);
        RecyclerView daily = screen.findViewById(R.id.rvDailyTask);
        waitFor(() -> text(daily, 0, R.id.tv_title).equals("每日签到"));
        assertEquals("去完成", text(daily, 0, R.id.btn));

        screen.findViewById(R.id.btn_qian_dao).performClick();
        waitFor(() -> "第7天".equals(dialogText(screen, R.id.tv_gold_title7)));
        dialog(screen).findViewById(R.id.tv_ok).performClick();
        waitFor(() -> screen.findViewById(R.id.btn_qian_dao_ok).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_sign_day)).getText().toString());
        assertEquals(0, Backend.post("api/Usersign/sign", "token", user.token).getIntValue("code"));

        ((SmartRefreshLayout) screen.findViewById(R.id.srl)).autoRefresh();
        waitFor(() -> text(daily, 0, R.id.btn).equals("领取奖励"));
        row(daily, 0).findViewById(R.id.btn).performClick();
        waitFor(() -> text(daily, 0, R.id.btn).equals("已完成"));
        assertEquals(10 + 5, user.p.getIntValue("jewel"));
        assertEquals(10, user.p.getIntValue("empirical"));
    }

    static View dialog(TaskActivity screen) {
        DialogFragment d = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("DialogQianDao");
        return d == null ? null : d.getView();
    }

    static String dialogText(TaskActivity screen, int id) {
        View v = dialog(screen);
        return v == null ? "" : ((TextView) v.findViewById(id)).getText().toString();
    }

    static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
        return h == null ? null : h.itemView;
    }

    static String text(RecyclerView list, int i, int id) {
        View row = row(list, i);
        return row == null || row.findViewById(id) == null ? "" : ((TextView) row.findViewById(id)).getText().toString();
    }
}
