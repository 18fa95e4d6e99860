// Stands in for the app's HTTP backend (UrlUtils.APIHTTP), which can't be had: voice cards (叫唤): the
// deck of others' recorded voices by type, likes and skips, fans (who liked me) and idols (whom I liked),
// recording my own card (multipart audio) and its voice report, on the Mine data.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;
import backend.BackendServer.Upload;
import backend.Store.User;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class MatchApi {
    private MatchApi() {
    }

    static void register(BackendServer s) {
        s.handle("Api/match/getVoiceTypeList", r -> Mine.of(r.store).seed.getJSONArray("voice_types"));
        s.handle("Api/match/getVoiceText", r -> Mine.of(r.store).seed.getJSONArray("voice_texts"));
        s.handle("Api/match/getUserVoiceList", MatchApi::deck);
        s.handle("Api/match/addVoiceLikeList", r -> mark(r, r.str("user_id"), true));
        s.handle("Api/match/addVoiceNoLikeList", r -> mark(r, r.str("nolike_id"), false));
        s.handle("Api/match/getVoiceFansList", r -> people(r, true));
        s.handle("Api/match/getVoiceIdolList", r -> people(r, false));
        s.handle("Api/match/isVoiceInfo", r -> {
            JSONObject o = new JSONObject(true);
            o.put("isvoiceinfo", Mine.of(r.store).voices.containsKey(r.requireUser().id) ? 1 : 0);
            return o;
        });
        s.handle("Api/match/getMyVoiceInfo", MatchApi::report);
        s.handle("Api/match/getVoiceInfo", MatchApi::report);
        s.handle("Api/match/recognizingSounds", MatchApi::record);
    }

    private static String typeName(Request r, String typeId) {
        return Mine.of(r.store).item("voice_types", typeId, "类型不存在").getString("name");
    }

    private static JSONObject card(Request r, User u) {
        JSONObject v = Mine.of(r.store).voices.get(u.id);
        JSONObject o = new JSONObject(true);
        o.put("user_id", u.id);
        o.put("avatar", r.store.abs(u.p.getString("avatar")));
        o.put("nickname", u.p.getString("nickname"));
        o.put("type_name", typeName(r, v.getString("type_id")));
        o.put("voice", v.getString("voice"));
        o.put("voice_time", v.getString("voice_time"));
        return o;
    }

    /** Others' cards of the type (all types when none), less those I already liked or skipped. */
    private static Object deck(Request r) {
        User me = r.requireUser();
        Mine mine = Mine.of(r.store);
        List<JSONObject> out = new ArrayList<>();
        for (String id : mine.voices.keySet()) {
            String key = me.id + ">" + id;
            boolean type = r.str("type_id").isEmpty() || r.str("type_id").equals("0")
                    || r.str("type_id").equals(mine.voices.get(id).getString("type_id"));
            if (!id.equals(me.id) && type && !mine.voiceLikes.contains(key) && !mine.voiceSkips.contains(key)) {
                out.add(card(r, r.store.user(id)));
            }
        }
        return out;
    }

    private static Object mark(Request r, String userId, boolean like) {
        User me = r.requireUser();
        if (r.store.user(userId) == null) throw new ApiError(0, "用户不存在");
        (like ? Mine.of(r.store).voiceLikes : Mine.of(r.store).voiceSkips).add(me.id + ">" + userId);
        r.msg = like ? "已喜欢" : "已跳过";
        return null;
    }

    /** Fans: who liked my card; idols: whose cards I liked. */
    private static Object people(Request r, boolean fans) {
        User me = r.requireUser();
        List<JSONObject> out = new ArrayList<>();
        for (String like : Mine.of(r.store).voiceLikes) {
            String[] ft = like.split(">");
            if (!(fans ? ft[1] : ft[0]).equals(me.id)) continue;
            User u = r.store.user(fans ? ft[0] : ft[1]);
            JSONObject v = Mine.of(r.store).voices.get(u.id);
            JSONObject o = new JSONObject(true);
            o.put("user_id", u.id);
            o.put("avatar", r.store.abs(u.p.getString("avatar")));
            o.put("nickname", u.p.getString("nickname"));
            o.put("type_name", v == null ? "" : typeName(r, v.getString("type_id")));
            out.add(o);
        }
        return r.pageOf(out);
    }

    /** Stores my recorded card; its type comes from the sample's length (short and bright to long and low). */
    private static Object record(Request r) {
        User me = r.requireUser();
        Upload audio = r.files.get("audio");
        if (audio == null || audio.bytes.length == 0) throw new ApiError(0, "请先录制声音");
        int seconds = Math.max(1, r.num("voice_time", 1));
        JSONObject v = new JSONObject(true);
        v.put("voice", r.store.saveUpload(audio.filename.isEmpty() ? "voice.wav" : audio.filename, "audio/wav", audio.bytes));
        v.put("voice_time", String.valueOf(seconds));
        v.put("type_id", String.valueOf(Math.min(4, 1 + seconds / 3)));
        Mine.of(r.store).voices.put(me.id, v);
        r.msg = "鉴定完成";
        return null;
    }

    /** VoiceInfoBean: my card and its report (type, comment, reliability, best partners, details). */
    private static Object report(Request r) {
        User me = r.requireUser();
        JSONObject v = Mine.of(r.store).voices.get(me.id);
        if (v == null) return null;
        JSONArray types = Mine.of(r.store).seed.getJSONArray("voice_types");
        int type = Integer.parseInt(v.getString("type_id"));
        JSONObject o = card(r, me);
        o.put("commont", "你的声音是" + o.getString("type_name") + "，" + (type <= 2 ? "清亮动人" : "沉稳有磁性"));
        o.put("reliability", (80 + Mine.num(v.getString("voice_time")) % 20) + "%");
        JSONArray partners = new JSONArray();
        partners.add(types.getJSONObject(types.size() - type).getString("name"));
        o.put("best_partner", partners);
        JSONArray details = new JSONArray();
        for (String[] kv : new String[][]{{"音色", o.getString("type_name")}, {"时长", v.getString("voice_time") + "秒"}}) {
            details.add(new JSONObject(true).fluentPut("key", kv[0]).fluentPut("value", kv[1]));
        }
        o.put("voice_detail_arr", details);
        o.put("key", "音色");
        o.put("value", o.getString("type_name"));
        return o;
    }
}
