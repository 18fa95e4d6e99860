// Stands in for the app's HTTP backend (UrlUtils.APIHTTP): the treasure boxes and the lucky wheel (api/eggnew/*,
// type 1 plain box, 2 premium box, 3 wheel). A draw debits its price in jewels and takes each prize out of the
// box's seeded pool (backend/room-seed.json "boxes") into the drawer's backpack; the rank lists the draws.
package backend;

import backend.BackendServer.ApiError;
import backend.Store.User;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class BoxApi {
    private BoxApi() {
    }

    static void register(BackendServer s) {
        RoomApi a = RoomApi.of(s.store());
        JSONObject boxes = a.seed.getJSONObject("boxes");
        Map<String, Map<String, Integer>> pools = new HashMap<>(); // type -> gift id -> prizes left
        for (String type : boxes.keySet()) {
            Map<String, Integer> pool = new LinkedHashMap<>();
            for (Object o : boxes.getJSONObject(type).getJSONArray("pool")) {
                pool.put(((JSONObject) o).getString("gift"), ((JSONObject) o).getIntValue("count"));
            }
            pools.put(type, pool);
        }
        List<JSONObject> wins = new ArrayList<>(); // {type, user, gift, time}, newest first
        Random random = new Random();
        s.handle("api/eggnew/getBaseInfo", r -> {
            JSONObject box = box(boxes, r.str("type"));
            JSONObject o = new JSONObject(true);
            o.put("jewel", r.requireUser().p.getString("jewel"));
            o.put("pay_config", box.getJSONArray("pay_config"));
            o.put("playdetail", box.getString("playdetail"));
            o.put("show", 1);
            return o;
        });
        s.handle("api/eggnew/strike", r -> {
            User u = r.requireUser();
            JSONObject box = box(boxes, r.str("type"));
            int num = r.num("num", 0);
            long price = -1;
            for (Object o : box.getJSONArray("pay_config")) {
                if (((JSONObject) o).getIntValue("times") == num) price = ((JSONObject) o).getLongValue("price");
            }
            if (price < 0) throw new ApiError(0, "开启次数不正确");
            Map<String, Integer> pool = pools.get(r.str("type"));
            synchronized (pool) {
                if (pool.values().stream().mapToInt(Integer::intValue).sum() < num) throw new ApiError(0, "奖池礼物不足");
                Mine.pay(u, price, "钻石余额不足，请先充值");
                Map<String, Integer> won = new LinkedHashMap<>();
                for (int i = 0; i < num; i++) {
                    int n = random.nextInt(pool.values().stream().mapToInt(Integer::intValue).sum());
                    for (Map.Entry<String, Integer> e : pool.entrySet()) {
                        n -= e.getValue();
                        if (n < 0) {
                            e.setValue(e.getValue() - 1);
                            won.merge(e.getKey(), 1, Integer::sum);
                            break;
                        }
                    }
                }
                JSONObject out = new JSONObject(true);
                JSONArray list = new JSONArray();
                long sum = 0;
                JSONObject big = null;
                for (Map.Entry<String, Integer> e : won.entrySet()) {
                    JSONObject g = a.gift(r.store, e.getKey());
                    a.backpack(u.id).merge(e.getKey(), e.getValue(), Integer::sum);
                    JSONObject o = new JSONObject(true);
                    o.put("gift_name", g.getString("name"));
                    o.put("image", g.getString("image"));
                    o.put("number", e.getValue());
                    o.put("price", g.getIntValue("price"));
                    list.add(o);
                    sum += (long) e.getValue() * g.getIntValue("price");
                    if (big == null || o.getIntValue("price") > big.getIntValue("price")) big = o;
                    wins.add(0, new JSONObject(Map.of("type", r.str("type"), "user", u.id, "gift", e.getKey(),
                            "time", System.currentTimeMillis() / 1000)));
                }
                out.put("sumvalue", sum);
                out.put("list", list);
                if (big != null && big.getIntValue("price") >= 1000) out.put("bigshow", big); // the pool's top prize
                out.put("jewel", u.p.getString("jewel"));
                out.put("pay_config", box.getJSONArray("pay_config"));
                out.put("playdetail", box.getString("playdetail"));
                return out;
            }
        });
        s.handle("api/eggnew/getThisJackpot", r -> {
            List<JSONObject> list = new ArrayList<>();
            box(boxes, r.str("type"));
            for (Map.Entry<String, Integer> e : pools.get(r.str("type")).entrySet()) {
                if (e.getValue() <= 0) continue;
                JSONObject g = a.gift(r.store, e.getKey());
                JSONObject o = new JSONObject(true);
                o.put("gift_name", g.getString("name"));
                o.put("image", g.getString("image"));
                o.put("price", g.getString("price"));
                list.add(o);
            }
            return list;
        });
        s.handle("api/eggnew/getRankList", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject w : wins) {
                if (!w.getString("type").equals(r.str("type"))) continue;
                JSONObject o = a.rankUser(r.store, w.getString("user"), 0);
                o.put("image", o.getString("avatar"));
                o.put("createtime", w.getLongValue("time")); // epoch seconds
                list.add(o);
            }
            return r.pageOf(list);
        });
    }

    static JSONObject box(JSONObject boxes, String type) {
        JSONObject box = boxes.getJSONObject(type);
        if (box == null) throw new ApiError(0, "宝箱不存在");
        return box;
    }
}
