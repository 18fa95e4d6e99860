/*
 * Robolectric tests for the account and security screens: each drives the real activities against
 * the shared test backend, then checks the stored user or sends a direct server request. Each test
 * signs in its own mobile number, so users in the shared store don't collide. Backend.waitFor
 * pumps the main looper until a server reply has reached the screen.
 */
package com.selvibex.ggvoice;

import static com.selvibex.ggvoice.Backend.SERVER;
import static com.selvibex.ggvoice.Backend.waitFor;
import static com.selvibex.ggvoice.WalletTest.click;
import static com.selvibex.ggvoice.WalletTest.find;
import static com.selvibex.ggvoice.WalletTest.next;
import static com.selvibex.ggvoice.WalletTest.text;
import static com.selvibex.ggvoice.WalletTest.toast;
import static com.selvibex.ggvoice.WalletTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import backend.Store;
import backend.WalletApi;
import com.selvibex.ggvoice.ui.mine.accountsecurity.AccountSecurityActivity;
import com.selvibex.ggvoice.ui.mine.accountsecurity.paypassword.change.PayPasswordChangeActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings, account and security: payment password, payout accounts, real name, account deletion. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {
    /**
     * A fixed identity number used by the real-name setup in both tests.
     */
    static final String ID = "11010519491231002X";

    @Test
    public void thePaymentPasswordIsSetByCodeAndChangedAndTheAccountsAreBound() {
        Store.User user = Backend.signedIn("13800000451");
        // Marks the user as verified, with a name and number in the store, before the screen
        // loads, so the payout forms can show the name.
        user.p.fluentPut("is_auth", 2).fluentPut("realname", "张三").put("idcard", ID);
        AccountSecurityActivity security = Robolectric.setupActivity(AccountSecurityActivity.class);
        // Waits until the reply has set the pay-password label to its not-set text.
        waitFor(() -> text(security, R.id.tv_pay_password).equals("去设置"));

        click(security, R.id.ll_pay_password);
        Activity verify = next(security);
        click(verify, R.id.tv_smsCode);
        // The send-code button turning disabled shows that the request went out; the code itself
        // is read from the server, not from a message.
        waitFor(() -> !verify.findViewById(R.id.tv_smsCode).isEnabled());
        type(verify, R.id.et_code, SERVER.lastCode("13800000451"));
        click(verify, R.id.btn_submit);
        waitFor(verify::isFinishing);
        Activity create = next(verify);
        type(create, R.id.et_password, "123456");
        type(create, R.id.et_password_confirm, "123456");
        click(create, R.id.btn_submit);
        waitFor(create::isFinishing);
        assertEquals(1, user.p.getIntValue("is_pay_pwd"));

        Activity change = Robolectric.setupActivity(PayPasswordChangeActivity.class);
        type(change, R.id.et_password_old, "123456");
        type(change, R.id.et_password, "654321");
        type(change, R.id.et_password_confirm, "654321");
        click(change, R.id.btn_submit);
        waitFor(change::isFinishing);
        // Checks the change through the server: a request that still gives the first password
        // 123456 as the old one gets code 0.
        assertEquals(0, Backend.post("api/withdraw/editPaypwd", "token", user.token, "old_pay_pwd", "123456",
                "pay_pwd", "111111", "confirm_pay_pwd", "111111").getIntValue("code"));

        click(security, R.id.ll_alipay_bind);
        Activity alipay = next(security);
        assertEquals("张三", text(alipay, R.id.et_name));
        type(alipay, R.id.et_account, "zhangsan@example.com");
        click(alipay, R.id.btn_submit);
        waitFor(alipay::isFinishing);
        click(security, R.id.ll_bank_bind);
        Activity bank = next(security);
        type(bank, R.id.et_account, "6222020200112233445");
        // The bank name goes into et_id_number; it is read back below as the stored account's
        // open_bank.
        type(bank, R.id.et_id_number, "工商银行");
        click(bank, R.id.btn_submit);
        waitFor(bank::isFinishing);
        assertEquals("zhangsan@example.com", WalletApi.own(user).getJSONObject("alipay").getString("pay_no"));
        assertEquals("工商银行", WalletApi.own(user).getJSONObject("bank").getString("open_bank"));
    }

    @Test
    public void realNameNeedsBothFieldsThenShowsVerified() {
        Store.User user = Backend.signedIn("13800000461");
        AccountSecurityActivity security = Robolectric.setupActivity(AccountSecurityActivity.class);
        waitFor(() -> text(security, R.id.tv_real_name).equals("未认证"));
        click(security, R.id.ll_real_name);
        Activity realName = next(security);

        type(realName, R.id.et_name, "李四");
        click(realName, R.id.btn_submit);
        // With no identity number the screen only shows a toast, so is_auth in the store stays 0.
        assertEquals("请输入身份证号", toast());
        assertEquals(0, user.p.getIntValue("is_auth"));
        type(realName, R.id.et_number, ID);
        click(realName, R.id.btn_submit);
        waitFor(() -> user.p.getIntValue("is_auth") == 2);
        waitFor(() -> { // the screen closes 500 ms after the app has the answer
            // Each pass moves the clock on by 100 ms, so the delayed close runs after a few
            // passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return realName.isFinishing();
        });
        assertEquals("李四", user.p.getString("realname"));

        // A new instance of the same screen must show the verified title, taken from the server's
        // updated state.
        Activity again = Robolectric.buildActivity(realName.getClass()).setup().get();
        waitFor(() -> text(again, R.id.tv_title_name).equals("您已完成实名认证"));
    }

    @Test
    public void aDeletedAccountsTokenNoLongerWorks() {
        Store.User user = Backend.signedIn("13800000471");
        AccountSecurityActivity security = Robolectric.setupActivity(AccountSecurityActivity.class);
        click(security, R.id.btn_account_delete);
        Activity reasons = next(security);
        ((RecyclerView) reasons.findViewById(R.id.recyclerView)).getChildAt(2).performClick();
        // Submits after choosing the third reason row (index 2).
        click(reasons, R.id.btn_submit);
        Activity confirm = next(reasons);
        click(confirm, R.id.btn_submit);
        // The final confirmation is a dialog, found by its button text in the window's view tree
        // once it shows.
        waitFor(() -> find(confirm.getWindow().getDecorView(), "确认注销") != null);
        find(confirm.getWindow().getDecorView(), "确认注销").performClick();

        // Deletion clears the app's token and starts the login screen from the application
        // context.
        waitFor(() -> !MyApplication.getInstance().hasToken());
        assertEquals("com.selvibex.ggvoice.ui.mine.login.LoginActivity",
                shadowOf(MyApplication.getInstance()).getNextStartedActivity().getComponent().getClassName());
        assertNull(SERVER.store().user(user.id));
        // The old token now gets code -1 from the server, because no stored user owns it any more.
        assertEquals(-1, Backend.post("api/userCenter/getMyUserInfo", "token", user.token).getIntValue("code"));
    }
}
