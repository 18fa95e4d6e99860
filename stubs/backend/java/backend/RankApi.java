// Stands in for the app's HTTP backend (UrlUtils.APIHTTP), which can't be had: the global charm and wealth
// rank lists (GlobalRankActivity), summed over the gifts given in every room as RoomApi logs them.
package backend;

import backend.BackendServer.Request;
import backend.Store.User;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RankApi {
    private RankApi() {
    }

    static void register(BackendServer s) {
        // charm: the gifts' value received; wealth: the value given
        s.handle("api/index/getUserGiftRank", r -> rank(r, "get_user_id", "user_to_id"));
        s.handle("api/index/getUserPayRank", r -> rank(r, "user_id", "user_id"));
    }

    /**
     * GlobalRankBean: redtime (seconds until the span ends) and data, L {id, avatar, nickname, total_price} biggest
     * first, the gifts summed by the log's user field. time: 2 today, 3 this week, 4 this month.
     */
    private static Object rank(Request r, String by, String idKey) {
        r.requireUser();
        int time = r.num("time", 2);
        LocalDate today = LocalDate.now();
        LocalDate start = time == 4 ? today.withDayOfMonth(1) : time == 3 ? today.with(DayOfWeek.MONDAY) : today;
        LocalDate end = time == 4 ? start.plusMonths(1) : time == 3 ? start.plusWeeks(1) : start.plusDays(1);
        long from = start.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        long to = end.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        Map<String, Long> sums = new HashMap<>();
        for (List<JSONObject> log : RoomApi.of(r.store).giftLog.values()) {
            for (JSONObject g : log) {
                long t = g.getLongValue("createtime");
                if (t >= from && t < to) sums.merge(g.getString(by), g.getLongValue("guildermoney"), Long::sum);
            }
        }
        List<Map.Entry<String, Long>> entries = new ArrayList<>(sums.entrySet());
        entries.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        JSONArray data = new JSONArray();
        for (Map.Entry<String, Long> e : entries) {
            User u = r.store.user(e.getKey());
            JSONObject o = new JSONObject(true);
            o.put(idKey, u.id);
            o.put("avatar", r.store.abs(u.p.getString("avatar")));
            o.put("nickname", u.p.getString("nickname"));
            o.put("total_price", String.valueOf(e.getValue()));
            data.add(o);
        }
        JSONObject out = new JSONObject(true);
        out.put("redtime", to - UserApi.now());
        out.put("data", data);
        return out;
    }
}
