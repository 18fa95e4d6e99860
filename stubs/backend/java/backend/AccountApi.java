// Stands in for the app's HTTP backend (UrlUtils.APIHTTP), which can't be had: account security and support.
// The payment password set after an SMS check and changed with the old one, the bound Alipay account and bank
// card (after real-name verification), real-name records (the ID number's form and check digit are checked;
// no registry can be asked here), account deletion, the contact details, and feedback with images.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;
import backend.Store.User;
import com.alibaba.fastjson.JSONObject;

public final class AccountApi {
    private AccountApi() {
    }

    /** How long an SMS check lets the payment password be set, in seconds. */
    private static final long SMS_CHECK_VALID = 600;

    static void register(BackendServer s) {
        s.handle("api/withdraw/checkSms", AccountApi::checkSms);
        s.handle("api/withdraw/setPaypwd", AccountApi::setPayPassword);
        s.handle("api/withdraw/editPaypwd", AccountApi::editPayPassword);
        s.handle("api/withdraw/alipayInfo", r -> WalletApi.own(r.requireUser()).getJSONObject("alipay"));
        s.handle("api/withdraw/bankInfo", r -> WalletApi.own(r.requireUser()).getJSONObject("bank"));
        s.handle("api/withdraw/bindAlipay", r -> bind(r, "alipay", "pay_no", "请输入支付宝账号"));
        s.handle("api/withdraw/bindBank", r -> bind(r, "bank", "bank_no", "请输入银行卡号"));
        s.handle("api/usercenter/realNameInfo", r -> realName(r.requireUser()));
        s.handle("api/usercenter/realNameAuth", AccountApi::realNameAuth);
        s.handle("api/user/cancleUser", AccountApi::deleteAccount);
        s.handle("Api/index/contactus", r -> WalletApi.SEED.getJSONObject("contact"));
        s.handle("Api/userCenter/addReport", AccountApi::addReport);
    }

    // ---- payment password ----

    /** The code sent to the user's own mobile (event mobilelogin) opens a short window to set the password. */
    private static Object checkSms(Request r) {
        User u = r.requireUser();
        String mobile = r.need("mobile", "请输入手机号");
        if (!mobile.equals(u.p.getString("mobile"))) throw new ApiError(0, "请使用绑定的手机号");
        if (!r.store.useCode(mobile, "mobilelogin", r.str("code"))) throw new ApiError(0, "验证码错误");
        WalletApi.own(u).put("sms_checked", UserApi.now());
        r.msg = "验证成功";
        return null;
    }

    private static Object setPayPassword(Request r) {
        User u = r.requireUser();
        Long checked = WalletApi.own(u).getLong("sms_checked");
        if (checked == null || UserApi.now() - checked > SMS_CHECK_VALID) throw new ApiError(0, "请先验证手机号");
        String pwd = newPassword(r);
        WalletApi.own(u).remove("sms_checked");
        setPayPassword(r.store, u, pwd);
        r.msg = "交易密码设置成功";
        return null;
    }

    private static Object editPayPassword(Request r) {
        User u = r.requireUser();
        if (!checkPayPassword(u, r.str("old_pay_pwd"))) throw new ApiError(0, "旧交易密码错误");
        setPayPassword(r.store, u, newPassword(r));
        r.msg = "交易密码修改成功";
        return null;
    }

    private static String newPassword(Request r) {
        String pwd = r.need("pay_pwd", "请设置6位交易密码");
        if (!pwd.matches("\\d{6}")) throw new ApiError(0, "交易密码为6位数字");
        if (!pwd.equals(r.str("confirm_pay_pwd"))) throw new ApiError(0, "两次输入的交易密码不一致");
        return pwd;
    }

    public static void setPayPassword(Store st, User u, String pwd) {
        String salt = st.hex(8);
        WalletApi.own(u).put("pay_pwd", salt + ":" + Store.hash(salt + ":" + pwd));
        u.p.put("is_pay_pwd", 1);
    }

    static boolean checkPayPassword(User u, String pwd) {
        String stored = WalletApi.own(u).getString("pay_pwd");
        if (stored == null) throw new ApiError(0, "请先设置交易密码");
        String salt = stored.substring(0, stored.indexOf(':'));
        return stored.equals(salt + ":" + Store.hash(salt + ":" + pwd));
    }

    // ---- payout accounts ----

    /** Binds (or replaces) the Alipay account or bank card: only in the user's verified real name. */
    private static Object bind(Request r, String kind, String numberKey, String missing) {
        User u = r.requireUser();
        if (u.p.getIntValue("is_auth") != 2) throw new ApiError(0, "请先完成实名认证");
        if (!r.need("realname", "请输入姓名").equals(u.p.getString("realname"))) {
            throw new ApiError(0, "姓名与实名认证不一致");
        }
        JSONObject a = new JSONObject(true);
        a.put("id", kind + "-" + u.id);
        a.put("realname", r.str("realname"));
        a.put(numberKey, r.need(numberKey, missing));
        if (kind.equals("alipay")) {
            if (!r.str("card_no").equalsIgnoreCase(u.p.getString("idcard"))) throw new ApiError(0, "身份证号与实名认证不一致");
        } else {
            if (!r.str("bank_no").matches("\\d{12,19}")) throw new ApiError(0, "银行卡号不正确");
            a.put("open_bank", r.need("open_bank", "请输入银行名称"));
        }
        WalletApi.own(u).put(kind, a);
        u.p.put("bind_" + kind, 1);
        r.msg = "绑定成功";
        return null;
    }

    // ---- real name ----

    private static JSONObject realName(User u) {
        JSONObject o = new JSONObject(true);
        o.put("truename", u.p.getString("realname"));
        o.put("idcard", u.p.getString("idcard"));
        o.put("status", u.p.getIntValue("is_auth") == 2 ? 1 : 0);
        return o;
    }

    private static Object realNameAuth(Request r) {
        User u = r.requireUser();
        if (u.p.getIntValue("is_auth") == 2) throw new ApiError(0, "已完成实名认证");
        String name = r.need("truename", "请输入真实姓名");
        String id = r.need("idcard", "请输入身份证号").toUpperCase();
        if (!validId(id)) throw new ApiError(0, "身份证号不正确");
        u.p.put("realname", name);
        u.p.put("idcard", id);
        u.p.put("is_auth", 2);
        r.msg = "实名认证成功";
        return realName(u);
    }

    /** An 18-character resident ID: 17 digits and the ISO 7064 MOD 11-2 check character. */
    static boolean validId(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    // ---- account ----

    /** Deletes the account: the user, its token and its follows are gone. */
    private static Object deleteAccount(Request r) {
        User u = r.requireUser();
        r.store.tokens.remove(u.token);
        r.store.users.remove(u.id);
        r.store.follows.removeIf(f -> f.startsWith(u.id + ">") || f.endsWith(">" + u.id));
        r.msg = "账号已注销";
        return null;
    }

    /** Feedback (ruser_id empty) or a report on a user: the text and the uploaded images' URLs, comma-separated. */
    private static Object addReport(Request r) {
        User u = r.requireUser();
        JSONObject report = new JSONObject(true);
        report.put("ruser_id", r.str("ruser_id"));
        report.put("content", r.need("content", "请输入反馈内容"));
        report.put("image", r.str("image"));
        report.put("createtime", WalletApi.time());
        WalletApi.list(u, "reports").add(0, report);
        r.msg = "提交成功";
        return null;
    }
}
