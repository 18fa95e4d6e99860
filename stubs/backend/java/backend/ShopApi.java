// Stands in for the app's HTTP backend (UrlUtils.APIHTTP), which can't be had: noble ranks bought with
// diamonds, attire bought into the bag and worn, and the diamond balance, on the stored users (jewel,
// noble*, usercar/userheader/userlight/userpop) and the Mine data.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;
import backend.Store.User;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public final class ShopApi {
    private ShopApi() {
    }

    /** The user field that shows the worn attire of each type (1 car, 2 headwear, 3 tail light, 4 bubble). */
    private static final String[] WORN = {"", "usercar", "userheader", "userlight", "userpop"};

    static void register(BackendServer s) {
        s.handle("Api/noble/getNobleLevelList", ShopApi::nobleList);
        s.handle("Api/noble/getNobleLevelPrivilegeInfo", r -> {
            List<JSONObject> out = new ArrayList<>();
            JSONObject noble = Mine.of(r.store).item("nobles", r.str("level_id"), "贵族等级不存在");
            for (Object o : noble.getJSONArray("privileges")) out.add(Mine.out(r.store, (JSONObject) o, "image"));
            return out;
        });
        s.handle("api/noble/getNobleLogInfo", r -> {
            JSONObject o = nobleView(r, Mine.of(r.store).item("nobles", r.str("level_id"), "贵族等级不存在"));
            o.put("money", String.valueOf(noblePrice(r.requireUser(), o)));
            return o;
        });
        s.handle("api/noble/beNoble", ShopApi::beNoble);
        // UserJewelBean {jewel, sound_coin}.
        s.handle("Api/userCenter/getUserJewel", r -> {
            User u = r.requireUser();
            JSONObject o = new JSONObject(true);
            o.put("jewel", String.valueOf(Mine.jewel(u)));
            o.put("sound_coin", String.valueOf(u.p.getIntValue("sound_coin")));
            return o;
        });
        s.handle("Api/attire/getAttireList", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (Object o : Mine.of(r.store).seed.getJSONArray("attire")) {
                JSONObject a = (JSONObject) o;
                if (a.getString("type").equals(r.str("type"))) out.add(Mine.out(r.store, a, "file_image", "gif_image"));
            }
            return r.pageOf(out);
        });
        s.handle("Api/attire/attireAddToMyBack", ShopApi::buyAttire);
        s.handle("Api/attire/getBackAttireList", r -> {
            User u = r.requireUser();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : Mine.of(r.store).bag) {
                if (a.getString("user_id").equals(u.id) && a.getString("type").equals(r.str("type"))) out.add(a);
            }
            return r.pageOf(out);
        });
        s.handle("Api/attire/toUsingAttire", ShopApi::useAttire);
    }

    // ---- noble ----

    private static JSONObject nobleView(Request r, JSONObject noble) {
        JSONObject o = Mine.out(r.store, noble, "back_image");
        o.remove("privileges");
        return o;
    }

    private static Object nobleList(Request r) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : Mine.of(r.store).seed.getJSONArray("nobles")) out.add(nobleView(r, (JSONObject) o));
        return out;
    }

    private static boolean nobleActive(User u) {
        String due = u.p.getString("noble_duetime");
        return u.p.getIntValue("noble") > 0 && due != null && due.compareTo(LocalDate.now().toString()) >= 0;
    }

    /** Renewing the rank one holds costs the renew price; any other rank costs the first-month price. */
    private static int noblePrice(User u, JSONObject noble) {
        boolean renew = nobleActive(u) && noble.getString("id").equals(u.p.getString("noble"));
        return Mine.num(noble.getString(renew ? "renew" : "first"));
    }

    /** Buys or renews a month of the rank with diamonds; a renewal also gives its bonus diamonds. */
    private static Object beNoble(Request r) {
        User u = r.requireUser();
        JSONObject noble = Mine.of(r.store).item("nobles", r.need("level_id", "请选择贵族等级"), "贵族等级不存在");
        boolean renew = nobleActive(u) && noble.getString("id").equals(u.p.getString("noble"));
        Mine.pay(u, noblePrice(u, noble));
        LocalDate from = renew ? LocalDate.parse(u.p.getString("noble_duetime")) : LocalDate.now();
        if (renew) Mine.credit(u, Mine.num(noble.getString("give")));
        u.p.put("noble", Integer.parseInt(noble.getString("id")));
        u.p.put("noble_on", 1);
        u.p.put("noble_txt", noble.getString("name"));
        u.p.put("noble_duetime", from.plusMonths(1).toString());
        u.p.put("noble_icon_image", r.store.abs(noble.getString("back_image")));
        r.msg = renew ? "续费成功" : "开通成功";
        return null;
    }

    // ---- attire ----

    /** Buys the attire into the bag for its days; buying one already owned adds the days to it. */
    private static Object buyAttire(Request r) {
        User u = r.requireUser();
        Mine mine = Mine.of(r.store);
        JSONObject item = mine.item("attire", r.need("attire_id", "请选择装扮"), "装扮不存在");
        Mine.pay(u, Mine.num(item.getString("price")));
        int days = Mine.num(item.getString("limit_day"));
        for (JSONObject a : mine.bag) {
            if (a.getString("user_id").equals(u.id) && a.getString("attire_id").equals(item.getString("id"))) {
                a.put("dtime", Mine.time(LocalDateTime.parse(a.getString("dtime").replace(' ', 'T')).plusDays(days)));
                r.msg = "购买成功，已延长有效期";
                return null;
            }
        }
        JSONObject a = Mine.out(r.store, item, "file_image", "gif_image");
        a.put("attire_id", item.getString("id"));
        a.put("id", mine.newId());
        a.put("user_id", u.id);
        a.put("dtime", Mine.time(LocalDateTime.now().plusDays(days)));
        a.put("is_using", 0);
        mine.bag.add(a);
        r.msg = "购买成功，已放入背包";
        return null;
    }

    /** use_type 1 wears the bag item (taking off others of its type), 2 takes it off. */
    private static Object useAttire(Request r) {
        User u = r.requireUser();
        JSONObject item = null;
        for (JSONObject a : Mine.of(r.store).bag) {
            if (a.getString("user_id").equals(u.id) && a.getString("id").equals(r.str("id"))) item = a;
        }
        if (item == null) throw new ApiError(0, "背包中没有该装扮");
        boolean wear = r.num("use_type", 1) == 1;
        for (JSONObject a : Mine.of(r.store).bag) {
            if (a.getString("user_id").equals(u.id) && a.getString("type").equals(item.getString("type"))) a.put("is_using", 0);
        }
        item.put("is_using", wear ? 1 : 0);
        u.p.put(WORN[item.getIntValue("type")], wear ? item.getString("file_image") : "");
        r.msg = wear ? "已装扮" : "已取下";
        return null;
    }
}
