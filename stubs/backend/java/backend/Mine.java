// Stands in for the app's HTTP backend (UrlUtils.APIHTTP), which can't be had: the mine area's seed
// (backend/mine-seed.json: sign-in rewards, tasks, levels, nobles, attire, skills) and the data it stores
// beside the Store (claimed rewards, attire bags, families, skills, orders, voice cards). Scalars that the
// app reads on the user (jewel, empirical, level, noble*, worn attire) live on the stored user.
package backend;

import backend.BackendServer.ApiError;
import backend.Store.User;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

final class Mine {
    private static final Map<Store, Mine> ALL = new WeakHashMap<>();

    final JSONObject seed;
    /** userId -> rewards taken: a task id, or "id@date" for a daily task. */
    final Map<String, Set<String>> rewarded = new HashMap<>();
    /** Owned attire, each {id, user_id, attire_id, type, title, file_image, gif_image, dtime, is_using}. */
    final List<JSONObject> bag = new ArrayList<>();
    /** Families {id, g_id, user_id (leader), name, image, desc, notice, party_id, createtime}. */
    final List<JSONObject> families = new ArrayList<>();
    /** Family members {guild_id, user_id, role (2 leader, 1 manager, 0 member), contribution, createtime}. */
    final List<JSONObject> members = new ArrayList<>();
    /** Requests to join {id, guild_id, user_id, status (0 waiting, 1 passed, -1 refused), createtime, operator (who answered)}. */
    final List<JSONObject> joins = new ArrayList<>();
    /** Certified skills {id, user_id, skill_id, leaver_id, area_id, image, voice, voice_time, price, remarks, is_main}. */
    final List<JSONObject> skills = new ArrayList<>();
    /** Companion orders {order_no, user_id (buyer), to_user_id, auth_id, skill_id, num, price, describe, make_time, status, is_comment, comment, createtime}. */
    final List<JSONObject> orders = new ArrayList<>();
    /** Voice cards by user id {voice, voice_time, type_id}; likes and skips as "from>to". */
    final Map<String, JSONObject> voices = new HashMap<>();
    final Set<String> voiceLikes = new HashSet<>(), voiceSkips = new HashSet<>();
    private long nextId = 1;

    private Mine(Store st) {
        try (InputStream in = Mine.class.getResourceAsStream("mine-seed.json")) {
            seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        JSONObject images = seed.getJSONObject("images");
        for (String path : images.keySet()) st.putFile(path, "image/png", Store.png(images.getString(path)));
        st.putFile("static/voice.wav", "audio/wav", new byte[44]);
        for (Object o : seed.getJSONArray("voice_cards")) {
            JSONObject card = (JSONObject) o;
            User u = st.userByMobile(card.getString("mobile"));
            JSONObject v = new JSONObject(true);
            v.put("voice", st.base + "/static/voice.wav");
            v.put("voice_time", card.getString("voice_time"));
            v.put("type_id", card.getString("type_id"));
            if (u != null) voices.put(u.id, v);
        }
    }

    /** The mine data of this store (created with the first call, which the server makes at start). */
    static synchronized Mine of(Store st) {
        return ALL.computeIfAbsent(st, Mine::new);
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    /** The seed item of this list with this id, or an error with the message. */
    JSONObject item(String list, String id, String msgIfNone) {
        for (Object o : seed.getJSONArray(list)) {
            if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        }
        throw new ApiError(0, msgIfNone);
    }

    /** A copy of the seed item with its "/..." image paths made absolute. */
    static JSONObject out(Store st, JSONObject item, String... imageKeys) {
        JSONObject o = new JSONObject(true);
        o.putAll(item);
        for (String k : imageKeys) o.put(k, st.abs(o.getString(k)));
        return o;
    }

    // ---- balances and experience on the stored user ----

    static int jewel(User u) {
        return u.p.getIntValue("jewel");
    }

    /** Debits the user's diamonds, or refuses when the balance is too low. */
    static void pay(User u, int price) {
        pay(u, price, "钻石不足，请先充值");
    }

    /** Debits the user's diamonds, or refuses with this text (each screen's own) when the balance is too low. */
    static void pay(User u, long price, String refusal) {
        if (u.p.getLongValue("jewel") < price) throw new ApiError(0, refusal);
        u.p.put("jewel", u.p.getLongValue("jewel") - price);
    }

    static void credit(User u, int jewels) {
        u.p.put("jewel", jewel(u) + jewels);
    }

    /** The level an amount of experience reaches (1-based). */
    int levelOf(int exp) {
        JSONArray levels = seed.getJSONArray("levels");
        int level = 1;
        for (int i = 0; i < levels.size(); i++) if (exp >= levels.getIntValue(i)) level = i + 1;
        return level;
    }

    void addExp(User u, int exp) {
        int total = u.p.getIntValue("empirical") + exp;
        u.p.put("empirical", total);
        u.p.put("level", levelOf(total));
        u.p.put("level_no", levelOf(total));
    }

    // ---- time ----

    static String today() {
        return LocalDate.now().toString();
    }

    static String time(LocalDateTime t) {
        return t.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    Set<String> rewardsOf(User u) {
        return rewarded.computeIfAbsent(u.id, k -> new HashSet<>());
    }
}
