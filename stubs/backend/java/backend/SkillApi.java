// Stands in for the app's HTTP backend (UrlUtils.APIHTTP), which can't be had: companion skills (the
// catalogue in mine-seed.json, certification with level, area, picture and voice sample, my skills) and
// companion orders paid with diamonds (states 0 unpaid, 1 paid, 2 accepted, 3 done, -1 refused,
// -2 cancelled; the diamonds are held from payment and go to the provider when the order is done).
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;
import backend.Store.User;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers each companion route on the server, with handlers that work on the per-store Mine
 * lists. certify appends a certification record to skills, keyed by user and catalogue skill, and
 * companion joins such a record with its owner's profile and the catalogue entry for the listings.
 * Orders pass through addOrder (status 0), then pay (Mine.pay of the order's price, status 1),
 * then changeOrder. changeOrder credits the buyer back when a paid order is refused or cancelled,
 * and credits the provider when the order is done. STATUS is read at status + 2, so -2 gives its
 * first entry and 3 its last.
 */
public final class SkillApi {
    private SkillApi() {
    }

    private static final String[] STATUS = {"已取消", "已拒绝", "待支付", "待接单", "进行中", "已完成"};

    static void register(BackendServer s) {
        s.handle("Api/dispatch/getSkillList", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (Object o : Mine.of(r.store).seed.getJSONArray("skills")) out.add(skillView(r, (JSONObject) o));
            return out;
        });
        s.handle("api/dispatch/skillIsAuth", r -> {
            JSONObject skill = Mine.of(r.store).item("skills", r.str("skill_id"), "技能不存在");
            if (auth(r, r.requireUser().id, skill.getString("id")) != null) throw new ApiError(0, "你已认证该技能");
            return skillView(r, skill);
        });
        s.handle("Api/dispatch/getSkillLevelList", r -> Mine.of(r.store).item("skills", r.str("skill_id"), "技能不存在").getJSONArray("levels"));
        s.handle("Api/dispatch/getSkillAreaList", r -> Mine.of(r.store).item("skills", r.str("skill_id"), "技能不存在").getJSONArray("areas"));
        s.handle("Api/dispatch/addSkillAuth", SkillApi::certify);
        s.handle("Api/userCenter/getMySkillList", r -> {
            String userId = r.str("user_id").isEmpty() ? r.requireUser().id : r.str("user_id");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : Mine.of(r.store).skills) if (a.getString("user_id").equals(userId)) out.add(companion(r, a));
            return r.pageOf(out);
        });
        s.handle("Api/userCenter/editMySkillInfo", r -> {
            JSONObject a = myAuth(r);
            if (!r.str("price").isEmpty()) a.put("price", r.str("price"));
            if (!r.str("is_main").isEmpty()) a.put("is_main", r.num("is_main", 0));
            r.msg = "修改成功";
            return null;
        });
        s.handle("api/usercenter/delMySkillInfo", r -> {
            Mine.of(r.store).skills.remove(myAuth(r));
            r.msg = "删除成功";
            return null;
        });
        s.handle("Api/dispatch/getReciveList", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : Mine.of(r.store).skills) {
                User u = r.store.user(a.getString("user_id"));
                boolean gender = r.str("gender").isEmpty() || r.str("gender").equals("-1")
                        || r.str("gender").equals(u.p.getString("gender"));
                if ((r.str("skill_id").isEmpty() || a.getString("skill_id").equals(r.str("skill_id"))) && gender) {
                    out.add(companion(r, a));
                }
            }
            return r.pageOf(out);
        });
        s.handle("Api/dispatch/getReciveCommentList", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : Mine.of(r.store).skills) {
                if (r.str("type_id").isEmpty() || a.getString("skill_id").equals(r.str("type_id"))) out.add(companion(r, a));
            }
            return r.pageOf(out);
        });
        s.handle("Api/dispatch/getReciveInfo", SkillApi::companionInfo);
        s.handle("Api/dispatch/addOrder", SkillApi::addOrder);
        s.handle("api/dispatch/jewelPay", SkillApi::pay);
        s.handle("Api/dispatch/getOrderList", SkillApi::orderList);
        s.handle("Api/dispatch/changeOrder", SkillApi::changeOrder);
        s.handle("api/dispatch/addOrderComment", r -> {
            JSONObject o = order(r);
            if (!o.getString("user_id").equals(r.requireUser().id) || o.getIntValue("status") != 3) {
                throw new ApiError(0, "订单完成后才能评价");
            }
            if (o.getIntValue("is_comment") == 1) throw new ApiError(0, "已评价过");
            o.put("comment", r.need("content", "请输入评价内容"));
            o.put("is_comment", 1);
            r.msg = "评价成功";
            return null;
        });
    }

    // ---- skills ----

    private static JSONObject skillView(Request r, JSONObject skill) {
        JSONObject o = Mine.out(r.store, skill, "image");
        o.remove("levels");
        o.remove("areas");
        return o;
    }

    private static JSONObject auth(Request r, String userId, String skillId) {
        for (JSONObject a : Mine.of(r.store).skills) {
            if (a.getString("user_id").equals(userId) && a.getString("skill_id").equals(skillId)) return a;
        }
        return null;
    }

    private static JSONObject myAuth(Request r) {
        User u = r.requireUser();
        for (JSONObject a : Mine.of(r.store).skills) {
            if (a.getString("id").equals(r.str("id")) && a.getString("user_id").equals(u.id)) return a;
        }
        throw new ApiError(0, "技能不存在");
    }

    /** Certifies a skill with its level, area, picture, voice sample and price (no review step here). */
    private static Object certify(Request r) {
        User u = r.requireUser();
        Mine mine = Mine.of(r.store);
        JSONObject skill = mine.item("skills", r.need("skill_id", "请选择技能"), "技能不存在");
        if (auth(r, u.id, skill.getString("id")) != null) throw new ApiError(0, "你已认证该技能");
        JSONObject a = new JSONObject(true);
        a.put("id", mine.newId());
        a.put("user_id", u.id);
        a.put("skill_id", skill.getString("id"));
        a.put("leaver_id", skill.getIntValue("level") == 1 ? r.need("leaver_id", "请选择技能等级") : "");
        a.put("area_id", skill.getIntValue("area") == 1 ? r.need("area_id", "请选择区服") : "");
        a.put("image", r.need("image", "请上传技能图片"));
        a.put("voice", r.need("voice", "请录制语音介绍"));
        a.put("voice_time", r.str("voice_time"));
        a.put("price", String.valueOf(Math.max(1, Mine.num(r.need("price", "请输入价格")))));
        a.put("remarks", r.str("remarks"));
        a.put("is_main", 0);
        mine.skills.add(a);
        u.p.put("skill", skill.getString("name"));
        r.msg = "认证成功";
        return null;
    }

    /** OrderBean / MySkillBean: a certified skill with its owner and the catalogue's name and unit. */
    private static JSONObject companion(Request r, JSONObject a) {
        User u = r.store.user(a.getString("user_id"));
        JSONObject skill = Mine.of(r.store).item("skills", a.getString("skill_id"), "技能不存在");
        JSONObject o = new JSONObject(true);
        o.putAll(a);
        o.put("avatar", r.store.abs(u.p.getString("avatar")));
        o.put("nickname", u.p.getString("nickname"));
        o.put("gender", u.p.getIntValue("gender"));
        o.put("skill_name", skill.getString("name"));
        o.put("name", skill.getString("name"));
        o.put("unit", skill.getString("unit"));
        o.put("image", r.store.abs(a.getString("image")));
        o.put("party_type_color", 1);
        return o;
    }

    /** OrderDetailBean of a certified skill (auth_id), with the owner's other skills to choose from. */
    private static Object companionInfo(Request r) {
        User viewer = r.requireUser();
        JSONObject a = null;
        for (JSONObject x : Mine.of(r.store).skills) if (x.getString("id").equals(r.str("auth_id"))) a = x;
        if (a == null) throw new ApiError(0, "该技能已下架");
        User u = r.store.user(a.getString("user_id"));
        JSONObject o = companion(r, a);
        o.put("u_id", u.p.getString("u_id"));
        o.put("is_online", 1);
        o.put("is_follow", r.store.isFollowing(viewer.id, u.id) ? 1 : 0);
        int served = 0;
        for (JSONObject x : Mine.of(r.store).orders) {
            if (x.getString("to_user_id").equals(u.id) && x.getIntValue("status") == 3) served++;
        }
        o.put("service_num", String.valueOf(served));
        JSONArray skills = new JSONArray();
        for (JSONObject x : Mine.of(r.store).skills) {
            if (!x.getString("user_id").equals(u.id)) continue;
            JSONObject c = companion(r, x);
            JSONObject k = new JSONObject(true);
            k.put("skill_id", x.getString("skill_id"));
            k.put("skill_name", c.getString("skill_name"));
            k.put("skill_icon", c.getString("image"));
            k.put("price", x.getString("price"));
            k.put("unit", c.getString("unit"));
            skills.add(k);
        }
        o.put("skills", skills);
        return o;
    }

    // ---- orders ----

    private static JSONObject order(Request r) {
        for (JSONObject o : Mine.of(r.store).orders) if (o.getString("order_no").equals(r.str("order_no"))) return o;
        throw new ApiError(0, "订单不存在");
    }

    /** An unpaid order for num units of the provider's skill at its price; answers {order_no}. */
    private static Object addOrder(Request r) {
        User u = r.requireUser();
        JSONObject a = auth(r, r.str("user_id"), r.str("skill_id"));
        if (a == null) throw new ApiError(0, "对方未认证该技能");
        if (a.getString("user_id").equals(u.id)) throw new ApiError(0, "不能给自己下单");
        int num = Math.max(1, r.num("num", 1));
        long when = r.num("make_time", 0);
        if (when == 0) throw new ApiError(0, "请选择预约时间");
        JSONObject o = new JSONObject(true);
        o.put("order_no", "D" + System.currentTimeMillis() + Mine.of(r.store).newId());
        o.put("user_id", u.id);
        o.put("to_user_id", a.getString("user_id"));
        o.put("auth_id", a.getString("id"));
        o.put("skill_id", a.getString("skill_id"));
        o.put("num", num);
        o.put("price", String.valueOf(Mine.num(a.getString("price")) * num));
        o.put("describe", r.str("describe"));
        o.put("make_time", Mine.time(LocalDateTime.ofInstant(Instant.ofEpochSecond(when), ZoneId.systemDefault())));
        o.put("status", 0);
        o.put("is_comment", 0);
        o.put("createtime", Mine.time(LocalDateTime.now()));
        Mine.of(r.store).orders.add(o);
        JSONObject out = new JSONObject(true);
        out.put("order_no", o.getString("order_no"));
        r.msg = "下单成功";
        return out;
    }

    private static Object pay(Request r) {
        JSONObject o = order(r);
        User u = r.requireUser();
        if (!o.getString("user_id").equals(u.id) || o.getIntValue("status") != 0) throw new ApiError(0, "订单无需支付");
        Mine.pay(u, Mine.num(o.getString("price")));
        o.put("status", 1);
        r.msg = "支付成功";
        return null;
    }

    /** type 1 the orders I placed, 2 the orders placed with me; status 0 means every state. */
    private static Object orderList(Request r) {
        User me = r.requireUser();
        boolean placed = r.num("type", 1) == 1;
        List<JSONObject> out = new ArrayList<>();
        for (int i = Mine.of(r.store).orders.size() - 1; i >= 0; i--) {
            JSONObject o = Mine.of(r.store).orders.get(i);
            if (!o.getString(placed ? "user_id" : "to_user_id").equals(me.id)) continue;
            if (r.num("status", 0) != 0 && o.getIntValue("status") != r.num("status", 0)) continue;
            User other = r.store.user(o.getString(placed ? "to_user_id" : "user_id"));
            JSONObject skill = Mine.of(r.store).item("skills", o.getString("skill_id"), "技能不存在");
            JSONObject v = new JSONObject(true);
            v.putAll(o);
            v.put("user_id", other.id); // the other party, whose avatar and name the row shows
            v.put("avatar", r.store.abs(other.p.getString("avatar")));
            v.put("nickname", other.p.getString("nickname"));
            v.put("skill_image", r.store.abs(skill.getString("image")));
            v.put("skill_name", skill.getString("name"));
            v.put("skill_unit", skill.getString("unit"));
            v.put("status_text", STATUS[o.getIntValue("status") + 2]);
            out.add(v);
        }
        return r.pageOf(out);
    }

    /**
     * The provider accepts (2) or refuses (-1, refunded) a paid order; the buyer cancels (-2, refunded
     * when paid) before it is accepted; either confirms an accepted order done (3): the provider is paid.
     */
    private static Object changeOrder(Request r) {
        User me = r.requireUser();
        JSONObject o = order(r);
        int from = o.getIntValue("status"), to = r.num("status", 0);
        boolean buyer = o.getString("user_id").equals(me.id), provider = o.getString("to_user_id").equals(me.id);
        boolean ok = (to == 2 || to == -1) && provider && from == 1
                || to == -2 && buyer && (from == 0 || from == 1)
                || to == 3 && (buyer || provider) && from == 2;
        if (!ok) throw new ApiError(0, "订单状态不允许该操作");
        int price = Mine.num(o.getString("price"));
        if ((to == -1 || to == -2) && from == 1) Mine.credit(r.store.user(o.getString("user_id")), price);
        if (to == 3) Mine.credit(r.store.user(o.getString("to_user_id")), price);
        o.put("status", to);
        r.msg = STATUS[to + 2];
        return null;
    }
}
