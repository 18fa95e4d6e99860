/*
 * Tests the wallet screens: recharge, earnings, the exchange of earnings into diamonds, withdrawal
 * and gift history, against the backend replacement. Each test signs in a user with
 * Backend.signedIn and prepares server state, either directly on the user's fields or through the
 * API. Gifts are given with giveInRoom, as if from another phone. It then opens the screen and
 * checks both the views and the server records read through WalletApi. The static helpers at the
 * end are shared by the screens' tests: click idles the main looper after clicking, next builds
 * the activity a click started, and find, toast and dialogTitle read what is showing.
 */
package com.selvibex.ggvoice;

import static com.selvibex.ggvoice.Backend.SERVER;
import static com.selvibex.ggvoice.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import backend.AccountApi;
import backend.Store;
import backend.WalletApi;
import com.alibaba.fastjson.JSONObject;
import com.galnera.application.ui.index4.giftlog.GiftLogActivity;
import com.selvibex.ggvoice.ui.mine.my_wallet.exchange.Exchange2Activity;
import com.selvibex.ggvoice.ui.mine.wallet.Wallet2Activity;
import com.selvibex.ggvoice.ui.mine.wallet.withdraw.Withdrawal2Activity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Mine, wallet: recharge, earnings, exchange, withdrawal, gift history. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Test
    public void rechargeByAlipayAndWechatStaysUnpaidAndShowsInTheHistory() {
        Store.User user = Backend.signedIn("13800000401");
        Wallet2Activity wallet = Robolectric.setupActivity(Wallet2Activity.class);
        RecyclerView options = wallet.findViewById(R.id.recyclerView);
        // Waits for all six recharge options and for at least two rows laid out, since row 1 is
        // clicked.
        waitFor(() -> options.getAdapter().getItemCount() == 6 && options.getChildCount() > 1);

        options.getChildAt(1).performClick(); // 300 diamonds for 30 yuan
        click(wallet, R.id.linearLayout3); // Alipay
        click(wallet, R.id.btn_submit);
        // Neither payment can complete here: Alipay reports itself unfinished and WeChat is not
        // installed.
        waitFor(() -> "支付宝支付未完成".equals(toast()));
        click(wallet, R.id.linearLayout2); // WeChat Pay
        click(wallet, R.id.btn_submit);
        waitFor(() -> "微信未安装".equals(toast()));

        // Both orders stay unpaid: no diamonds on screen or on the server, and the second order,
        // the WeChat one, has status unpaid.
        assertEquals("0", text(wallet, R.id.tv_gold));
        assertEquals(0, user.p.getIntValue("jewel"));
        assertEquals("unpaid", WalletApi.list(user, "orders").getJSONObject(1).getString("status"));
        click(wallet, R.id.ll_recharge_log);
        RecyclerView log = next(wallet).findViewById(R.id.rv);
        waitFor(() -> log.getChildCount() == 2);
        // Row 0 of the history is the WeChat order, so the newest order is expected first; row 1
        // shows the price of 30.
        assertEquals("微信充值300钻石（未支付）", text(log.getChildAt(0), R.id.tv));
        assertEquals("￥30", text(log.getChildAt(1), R.id.tv2));
    }

    @Test
    public void earningsFromGiftsInARoomShowWithTheirDetails() {
        Store.User user = Backend.signedIn("13800000411");
        // 520 diamonds are exactly enough for the ten gifts given below.
        Store.User fan = ProfileTest.user("13800000412", "小粉丝");
        fan.p.put("jewel", 520);
        giveInRoom(fan, user, "2", "10"); // 爱心 x10: 520 diamonds
        Wallet2Activity wallet = Robolectric.setupActivity(Wallet2Activity.class);
        // The earnings tab is found by its text in the decor view.
        find(wallet.getWindow().getDecorView(), "收益").performClick();
        RecyclerView rows = wallet.findViewById(R.id.rv);
        // 26.00 is one twentieth of the 520 diamonds received.
        waitFor(() -> rows.getChildCount() == 1 && "26.00".equals(text(wallet, R.id.tv_money)));
        assertEquals("收礼收益", text(rows.getChildAt(0), R.id.tv));
        assertEquals("+26.00", text(rows.getChildAt(0), R.id.tv2));
        assertEquals("26.00", user.p.getString("money"));
    }

    @Test
    public void earningsBuyDiamondsAtTheRateButNotMoreThanThereIs() {
        Store.User user = Backend.signedIn("13800000421");
        // 60.00 of earnings: one 50 exchange fits, a second does not.
        user.p.put("money", "60.00");
        Exchange2Activity screen = Robolectric.setupActivity(Exchange2Activity.class);
        RecyclerView options = screen.findViewById(R.id.rv);
        waitFor(() -> options.getChildCount() == 4);

        options.getChildAt(1).performClick(); // 50 yuan
        click(screen, R.id.btn_submit);
        // 50 yuan gives 500 diamonds and leaves 10.00.
        waitFor(() -> "兑换成功，获得500钻石".equals(dialogTitle()));
        assertEquals("10.00", user.p.getString("money"));
        assertEquals(500, user.p.getIntValue("jewel"));
        // Three seconds of app time pass between the two exchanges.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        click(screen, R.id.btn_submit); // 50 again: more than is left
        waitFor(() -> "收益余额不足".equals(dialogTitle()));
        // The refused exchange must leave the earnings unchanged.
        assertEquals("10.00", user.p.getString("money"));

        click(screen, R.id.tv_exchange_log);
        RecyclerView log = next(screen).findViewById(R.id.rv);
        waitFor(() -> log.getChildCount() == 1);
        // Only the successful exchange shows in the log.
        assertEquals("500", text(log.getChildAt(0), R.id.tv_money));
    }

    @Test
    public void withdrawalNeedsTheRightPaymentPassword() {
        Store.User user = Backend.signedIn("13800000431");
        // Money, pay password and the Alipay account are set together under the store's lock.
        synchronized (SERVER.store()) {
            user.p.put("money", "80.00");
            AccountApi.setPayPassword(SERVER.store(), user, "123456");
            WalletApi.own(user).put("alipay", new JSONObject().fluentPut("pay_no", "a@example.com"));
        }
        Withdrawal2Activity screen = Robolectric.setupActivity(Withdrawal2Activity.class);
        waitFor(() -> ((RecyclerView) screen.findViewById(R.id.rv)).getChildCount() == 4); // 50 yuan chosen

        click(screen, R.id.tv_alipay);
        // The wrong password first, then the right one; each round opens a new password dialog and
        // waits for its own toast.
        for (String password : new String[]{"654321", "123456"}) {
            click(screen, R.id.btn_submit);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.pswView)).setText(password);
            dialog.findViewById(R.id.tv_confirm).performClick();
            waitFor(() -> toast().equals(password.equals("123456") ? "提现申请已提交" : "交易密码错误"));
        }
        // 80.00 minus the 50 withdrawn leaves 30.00; the wrong password must not have taken
        // anything.
        waitFor(() -> "30.00".equals(text(screen, R.id.tv_money)));
        assertEquals(1, WalletApi.list(user, "withdrawals").size());
        // One withdrawal only, paying 47.50 of the 50, that is 2.50 less.
        assertEquals("47.50", WalletApi.list(user, "withdrawals").getJSONObject(0).getString("real_money"));
    }

    @Test
    public void giftsReceivedAndSentInARoomShowOnTheirTabs() {
        Store.User user = Backend.signedIn("13800000441");
        Store.User other = ProfileTest.user("13800000442", "小鹿");
        // 52 diamonds are the price of one 爱心 (520 for ten, above); 30 pays for three of gift 1.
        other.p.put("jewel", 30);
        user.p.put("jewel", 52);
        giveInRoom(other, user, "1", "3");
        giveInRoom(user, other, "2", "1");
        GiftLogActivity screen = Robolectric.setupActivity(GiftLogActivity.class);
        // Both tab fragments must exist before list() reads their views, because requireView
        // throws otherwise.
        waitFor(() -> screen.getSupportFragmentManager().getFragments().size() == 2
                && list(screen, 0).getChildCount() == 1 && list(screen, 1).getChildCount() == 1);
        // Page 0 lists gifts received, page 1 gifts sent.
        assertEquals("收到 小鹿 送的 玫瑰 x3", text(list(screen, 0).getChildAt(0), R.id.tv));
        assertEquals("送给 小鹿 爱心 x1", text(list(screen, 1).getChildAt(0), R.id.tv));
    }

    /** From another phone in room 1001: the sender gives number of the gift to the receiver. */
    static void giveInRoom(Store.User from, Store.User to, String giftId, String number) {
        // Code 1 is the accepted answer; any other code fails the test here, before any screen is
        // opened.
        assertEquals(1, Backend.post("api/party/giveGiftToYou", "token", from.token, "party_id", "1001",
                "user_id", to.id, "gift_id", giftId, "number", number).getIntValue("code"));
    }

    static RecyclerView list(FragmentActivity screen, int page) {
        // Takes the fragment at this page index in the fragment manager and returns its
        // recyclerView.
        return screen.getSupportFragmentManager().getFragments().get(page).requireView().findViewById(R.id.recyclerView);
    }

    // ---- helpers for the screens' tests ----

    static void click(Activity screen, int id) {
        // Idling right away runs the work that the click posted to the main looper.
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The screen that the last click started, created and shown. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        // Takes the intent that from started and builds, creates and shows its activity; an
        // unknown class becomes an AssertionError.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The view showing this text (e.g. a tab, or DialogX's buttons in the activity's decor view). */
    static View find(View v, String text) {
        // Depth-first; it returns the first TextView whose text matches exactly, or null.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of the latest toast (ToastUtils shows it in its own view). */
    static String toast() {
        // Empty string when there is no toast. A toast without its own view gives its shadow text,
        // and ToastUtils' own view gives its message TextView.
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return "";
        if (t.getView() == null) return String.valueOf(ShadowToast.getTextOfLatestToast());
        return ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString();
    }

    static String dialogTitle() {
        // Empty string when no dialog was shown or it has no tv_title, so waitFor can poll it.
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || d.findViewById(R.id.tv_title) == null ? "" : ((TextView) d.findViewById(R.id.tv_title)).getText().toString();
    }
}
