// Stands in for the app's HTTP backend (UrlUtils.APIHTTP), which can't be had: the wallet. Recharge packages
// and orders (the billing stand-ins answer unpaid, so no order is ever paid here), diamonds (jewel) and
// earnings (money) on the stored user, the earnings ledger, exchanges at the configured rate, withdrawals
// checked against the payment password and the bound account, and the gift history. Seed: wallet-seed.json.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;
import backend.Store.User;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.WeakHashMap;

public final class WalletApi {
    private WalletApi() {
    }

    static final JSONObject SEED;

    static {
        try (InputStream in = WalletApi.class.getResourceAsStream("wallet-seed.json")) {
            SEED = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Per user, what the app never reads as a profile field: orders, ledgers, secrets, bound accounts. */
    private static final Map<User, JSONObject> OWN = Collections.synchronizedMap(new WeakHashMap<>());

    public static JSONObject own(User u) {
        return OWN.computeIfAbsent(u, k -> new JSONObject(true));
    }

    /** The user's list under key (newest first), created when absent. */
    public static JSONArray list(User u, String key) {
        JSONArray a = own(u).getJSONArray(key);
        if (a == null) own(u).put(key, a = new JSONArray());
        return a;
    }

    static void register(BackendServer s) {
        s.handle("Api/money/getRecharConfig", r -> SEED.getJSONArray("recharge"));
        s.handle("api/money/payConfig", r -> SEED.getJSONObject("pay_config"));
        s.handle("api/money/moneyConfig", r -> {
            JSONObject o = new JSONObject(true);
            o.put("money_to_jewel", new JSONObject().fluentPut("value", rate()));
            // 1 offers the daily check-in when the Mine tab opens
            o.put("sign_gift", new JSONObject().fluentPut("value", SEED.getIntValue("sign_gift")));
            return o;
        });
        s.handle("Api/money/recharge", WalletApi::recharge);
        s.handle("api/usercenter/rechargeList", r -> r.pageOf(list(r.requireUser(), "orders")));
        s.handle("api/money/getMySoundCoinRecordNew", r -> r.pageOf(list(r.requireUser(), "earnings")));
        s.handle("api/money/getExchmoneyConfig", r -> {
            JSONArray out = new JSONArray();
            for (Object o : SEED.getJSONArray("exchange")) {
                JSONObject e = (JSONObject) ((JSONObject) o).clone();
                if (e.containsKey("money")) e.put("jewel", jewelsFor(e.getBigDecimal("money")).toString());
                out.add(e);
            }
            return out;
        });
        s.handle("api/money/jewelExchange", WalletApi::exchange);
        s.handle("api/usercenter/exchangeList", r -> r.pageOf(list(r.requireUser(), "exchanges")));
        s.handle("api/usercenter/withdrawalConfigList", r -> {
            JSONArray out = new JSONArray();
            for (Object o : SEED.getJSONArray("withdrawal")) {
                JSONObject w = (JSONObject) ((JSONObject) o).clone();
                w.put("real_money", afterFee(w.getBigDecimal("money")).toString());
                out.add(w);
            }
            return out;
        });
        s.handle("api/usercenter/withdrawal", WalletApi::withdraw);
        s.handle("api/usercenter/withdrawalList", r -> r.pageOf(list(r.requireUser(), "withdrawals")));
        // type 1: gifts sent, 2: gifts received.
        s.handle("api/gift/getGiftLog", r ->
                r.pageOf(list(r.requireUser(), r.num("type", 1) == 2 ? "gifts_in" : "gifts_out")));
    }

    // ---- recharge ----

    /** Creates an unpaid order; the answer is what the pay SDK gets (an Alipay order string or WeChat's PayReq). */
    private static Object recharge(Request r) {
        User u = r.requireUser();
        String type = r.str("type");
        if (!type.equals("alipay") && !type.equals("wechat")) throw new ApiError(0, "请选择充值方式");
        BigDecimal money;
        String jewel;
        int id = r.num("rechar_id", 0);
        if (id == -1) {
            try {
                money = new BigDecimal(r.need("custom_money", "请填写充值金额"));
            } catch (NumberFormatException e) {
                throw new ApiError(0, "充值金额不正确");
            }
            if (money.compareTo(BigDecimal.ONE) < 0) throw new ApiError(0, "充值金额至少1元");
            jewel = jewelsFor(money).toString();
        } else {
            JSONObject pack = byId(SEED.getJSONArray("recharge"), String.valueOf(id));
            if (pack == null) throw new ApiError(0, "充值套餐不存在");
            money = pack.getBigDecimal("money");
            jewel = pack.getString("jewel");
        }
        String no = "R" + System.currentTimeMillis() + r.store.hex(3);
        String way = type.equals("alipay") ? "支付宝" : "微信";
        JSONObject order = new JSONObject(true);
        order.put("order_no", no);
        order.put("type", type);
        order.put("money", money.toPlainString());
        order.put("jewel", jewel);
        order.put("status", "unpaid");
        order.put("createtime", time());
        order.put("detail", way + "充值" + jewel + "钻石（未支付）");
        order.put("value", "￥" + money.toPlainString());
        list(u, "orders").add(0, order);
        if (type.equals("alipay")) {
            return "app_id=voiceroom&method=alipay.trade.app.pay&out_trade_no=" + no + "&total_amount="
                    + money.toPlainString() + "&subject=" + jewel + "diamonds";
        }
        JSONObject pay = new JSONObject(true);
        pay.put("appid", "YOUR_WX_APP_ID");
        pay.put("partnerid", "voiceroom");
        pay.put("prepayid", "wx" + no);
        pay.put("package", "Sign=WXPay");
        pay.put("noncestr", r.store.hex(8));
        pay.put("timestamp", UserApi.now());
        // The sign is random hex, not a signature computed over the other fields with the merchant
        // key, so WeChat's payment service would reject this request.
        pay.put("sign", r.store.hex(16));
        return pay;
    }

    // ---- exchange and withdrawal ----

    /** Earnings (yuan) to diamonds at money_to_jewel; a preset by exchange_id or any whole amount in money. */
    private static Object exchange(Request r) {
        User u = r.requireUser();
        BigDecimal money;
        if (!r.str("exchange_id").isEmpty() && !r.str("exchange_id").equals("-1")) {
            JSONObject e = byId(SEED.getJSONArray("exchange"), r.str("exchange_id"));
            if (e == null || !e.containsKey("money")) throw new ApiError(0, "兑换选项不存在");
            money = e.getBigDecimal("money");
        } else {
            money = amount(r.need("money", "请填写兑换金额"));
        }
        if (money.compareTo(money(u)) > 0) throw new ApiError(0, "收益余额不足");
        BigDecimal jewels = jewelsFor(money);
        addMoney(u, money.negate(), "兑换钻石", "兑换" + jewels + "钻石");
        Mine.credit(u, jewels.intValue());
        JSONObject x = new JSONObject(true);
        x.put("createtime", time());
        x.put("detail", "收益兑换钻石");
        x.put("value", money.toPlainString());
        x.put("jewel", jewels.toString());
        list(u, "exchanges").add(0, x);
        r.msg = "兑换成功，获得" + jewels + "钻石";
        return null;
    }

    /** A withdrawal request to the bound Alipay account or bank card, checked against the payment password. */
    private static Object withdraw(Request r) {
        User u = r.requireUser();
        BigDecimal money;
        if (r.num("id", 0) == -1) {
            money = amount(r.need("freemoney", "请填写提现金额"));
        } else {
            JSONObject w = byId(SEED.getJSONArray("withdrawal"), r.str("id"));
            if (w == null) throw new ApiError(0, "提现选项不存在");
            money = w.getBigDecimal("money");
        }
        String type = r.str("type");
        JSONObject account = own(u).getJSONObject(type.equals("bank") ? "bank" : "alipay");
        if (!type.equals("bank") && !type.equals("alipay")) throw new ApiError(0, "请选择提现方式");
        if (account == null) throw new ApiError(0, type.equals("bank") ? "请先绑定银行卡" : "请先绑定支付宝");
        if (!AccountApi.checkPayPassword(u, r.str("paypassword"))) throw new ApiError(0, "交易密码错误");
        if (money.compareTo(money(u)) > 0) throw new ApiError(0, "收益余额不足");
        String way = type.equals("bank") ? "银行卡" : "支付宝";
        addMoney(u, money.negate(), "提现", "提现到" + way);
        JSONObject w = new JSONObject(true);
        w.put("createtime", time());
        w.put("type_text", way);
        w.put("status_text", "审核中");
        w.put("money", money.toPlainString());
        w.put("real_money", afterFee(money).toString());
        w.put("account", type.equals("bank") ? account.getString("bank_no") : account.getString("pay_no"));
        list(u, "withdrawals").add(0, w);
        r.msg = "提现申请已提交";
        return null;
    }

    // ---- gifts ----

    /**
     * Records a gift given (RoomApi's gift giving calls it): both users' gift history, and the receiver's
     * earnings at gift_to_money yuan per diamond. Balances of the giver are the caller's business.
     */
    public static void giftGiven(User from, User to, String name, String image, int number, int price) {
        long now = UserApi.now();
        list(from, "gifts_out").add(0, gift(image, "送给 " + to.p.getString("nickname") + " " + name + " x" + number, now));
        list(to, "gifts_in").add(0, gift(image, "收到 " + from.p.getString("nickname") + " 送的 " + name + " x" + number, now));
        BigDecimal income = SEED.getBigDecimal("gift_to_money").multiply(BigDecimal.valueOf((long) number * price))
                .setScale(2, RoundingMode.DOWN);
        addMoney(to, income, "收礼收益", from.p.getString("nickname") + " 送的 " + name + " x" + number);
    }

    private static JSONObject gift(String image, String remark, long time) {
        JSONObject g = new JSONObject(true);
        g.put("gift_image", image);
        g.put("remark", remark);
        g.put("createtime", time);
        return g;
    }

    // ---- helpers ----

    static BigDecimal money(User u) {
        String m = u.p.getString("money");
        return m == null || m.isEmpty() ? BigDecimal.ZERO : new BigDecimal(m);
    }

    /** Changes the earnings and writes a ledger line (DetailedRightBean). */
    static void addMoney(User u, BigDecimal change, String typeText, String detail) {
        u.p.put("money", money(u).add(change).setScale(2, RoundingMode.DOWN).toPlainString());
        JSONObject e = new JSONObject(true);
        e.put("type_text", typeText);
        e.put("detail", detail);
        e.put("mode", change.signum() < 0 ? "-" : "+");
        e.put("value", change.abs().toPlainString());
        e.put("createtime", time());
        list(u, "earnings").add(0, e);
    }

    private static BigDecimal amount(String s) {
        try {
            BigDecimal m = new BigDecimal(s);
            if (m.signum() > 0) return m;
        } catch (NumberFormatException ignored) {
        }
        throw new ApiError(0, "金额不正确");
    }

    static BigDecimal rate() {
        return SEED.getBigDecimal("money_to_jewel");
    }

    static BigDecimal jewelsFor(BigDecimal money) {
        return money.multiply(rate()).setScale(0, RoundingMode.DOWN);
    }

    static BigDecimal afterFee(BigDecimal money) {
        return money.subtract(money.multiply(SEED.getBigDecimal("withdrawal_fee"))).setScale(2, RoundingMode.DOWN);
    }

    private static JSONObject byId(JSONArray items, String id) {
        for (Object o : items) if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
        return null;
    }

    static String time() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
