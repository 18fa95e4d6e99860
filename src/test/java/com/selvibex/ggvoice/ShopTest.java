/*
 * Tests paying with diamonds on the noble-membership and attire screens. Each test sets a user's
 * "jewel" balance directly on the server record and, after the UI flow, checks the balance and
 * what the user owns. buyFirstNoble runs the noble purchase through its confirm and pay dialogs.
 * The static helpers page, list and text find views inside pager fragments by their adapter tags,
 * and SkillOrderTest reuses them.
 */
package com.selvibex.ggvoice;

import static com.selvibex.ggvoice.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.Store;
import com.selvibex.ggvoice.ui.mine.attire.AttireActivity;
import com.selvibex.ggvoice.ui.mine.attire.mybag3.MyBag3Activity;
import com.selvibex.ggvoice.ui.mine.my_guizu.MyGuizuActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Mine: noble membership and the attire shop, paid with diamonds. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Test
    public void buyNobleWithDiamondsButNotWithTooFew() {
        // With 50 diamonds against a 100-diamond price, the purchase must fail with the
        // low-balance toast and leave the balance at 50 and the noble rank at 0.
        Store.User poor = Backend.signedIn("13800005201");
        poor.p.put("jewel", 50);
        View page = buyFirstNoble();
        waitFor(() -> "钻石不足，请先充值".equals(TaskTest.toast()));
        assertEquals(50, poor.p.getIntValue("jewel"));
        assertEquals(0, poor.p.getIntValue("noble"));

        // Calling signedIn again switches the session to a new user; with 150 diamonds the same
        // purchase succeeds and leaves 150 − 100 = 50 and noble rank 1.
        Store.User rich = Backend.signedIn("13800005202");
        rich.p.put("jewel", 150);
        View page2 = buyFirstNoble();
        TextView status = page2.findViewById(R.id.tv_noble_status);
        // The status label changes only after the purchase reply arrives, so its prefix signals
        // that the server has charged the user.
        waitFor(() -> status.getText().toString().startsWith("贵族时长："));
        assertEquals(50, rich.p.getIntValue("jewel"));
        assertEquals(1, rich.p.getIntValue("noble"));
    }

    @Test
    public void buyACarThenWearItFromMyBag() {
        Store.User user = Backend.signedIn("13800005301");
        user.p.put("jewel", 300);
        AttireActivity shop = Robolectric.setupActivity(AttireActivity.class);
        // The first tab loads asynchronously, and row 0 must be the car before it is tapped.
        waitFor(() -> "跑车".equals(TaskTest.text(list(shop, 0), 0, R.id.tv_name)));
        TaskTest.row(list(shop, 0), 0).performClick();
        // Selecting the row shows its price of 200 on the buy bar, which is the charge checked
        // later: 300 − 200 = 100.
        waitFor(() -> "200".equals(text(shop.findViewById(R.id.tb_buy).getRootView(), R.id.tv_jewel)));
        shop.findViewById(R.id.tb_buy).performClick();
        // The first dialog confirms the choice, and the pay dialog that follows must show a
        // balance of 300 before paying.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        waitFor(() -> text(pay.findViewById(android.R.id.content), R.id.tv_jewel).equals("账户余额(300钻)"));
        pay.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> user.p.getIntValue("jewel") == 100);

        // The right title action opens the bag; the bag is built from the intent the shop started,
        // so it gets the same extras.
        shop.findViewById(R.id.tv_right).performClick();
        MyBag3Activity bag = Robolectric.buildActivity(MyBag3Activity.class,
                shadowOf(shop).getNextStartedActivity()).setup().get();
        waitFor(() -> "设置".equals(TaskTest.text(list(bag, 0), 0, R.id.tv_is_using)));
        // Tapping the status label in the bag wears the car; the label flips, and the server's
        // usercar field becomes the attire image URL.
        TaskTest.row(list(bag, 0), 0).findViewById(R.id.tv_is_using).performClick();
        waitFor(() -> "取下".equals(TaskTest.text(list(bag, 0), 0, R.id.tv_is_using)));
        assertEquals(Backend.SERVER.url() + "/static/attire.png", user.p.getString("usercar"));
    }

    /**
     * Returns null while the page at that position has no view yet, so callers polling inside
     * waitFor just try again.
     */
    static RecyclerView list(FragmentActivity screen, int position) {
        View page = page(screen, position);
        return page == null ? null : page.findViewById(R.id.rv);
    }

    /** Opens the noble screen, and on its first rank (骑士, 100 diamonds a month) buys and pays. */
    private static View buyFirstNoble() {
        MyGuizuActivity screen = Robolectric.setupActivity(MyGuizuActivity.class);
        waitFor(() -> "骑士".equals(text(page(screen, 0), R.id.tv_noble_name)));
        View page = page(screen, 0);
        assertEquals("首开100钻/月", text(page, R.id.tv_noble_first));
        page.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("本次将花费您100钻石", text(confirm.findViewById(android.R.id.content), R.id.tv_content));
        confirm.findViewById(R.id.tv_right).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        waitFor(() -> text(pay.findViewById(android.R.id.content), R.id.tv_jewel).startsWith("账户余额"));
        pay.findViewById(R.id.btn_submit).performClick();
        return page;
    }

    /** The view of the pager's fragment at this position (FragmentPagerAdapter tags it so). */
    static View page(FragmentActivity screen, int position) {
        // Matching the ":" + position suffix depends on the adapter's tag format; fragments with a
        // null tag are skipped.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getTag() != null && f.getTag().endsWith(":" + position)) return f.getView();
        }
        return null;
    }

    /**
     * Returns "" for a missing parent so comparisons inside waitFor don't throw before the page
     * exists; the id must name a TextView.
     */
    static String text(View parent, int id) {
        return parent == null ? "" : ((TextView) parent.findViewById(id)).getText().toString();
    }
}
