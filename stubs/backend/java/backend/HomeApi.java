// Stands in for the app's HTTP backend (UrlUtils.APIHTTP), which can't be had: the home tab's calls (the
// banners and the banner pages, search of the rooms kept in RoomApi, the families kept in Mine and the users).
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;
import backend.Store.User;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;


public final class HomeApi {
    private HomeApi() {
    }

    static void register(BackendServer s) {
        Social.of(s.store()); // seeds the area's users at start
        // the room types and lists are RoomApi's
        // L {image, url}
        s.handle("api/index/bannerList", r -> {
            JSONArray out = new JSONArray();
            for (Object o : Social.of(r.store).seed.getJSONArray("banners")) {
                JSONObject b = (JSONObject) o;
                JSONObject v = new JSONObject(true);
                v.put("image", r.store.abs(b.getString("image")));
                v.put("url", r.store.abs(b.getString("url")));
                out.add(v);
            }
            return out;
        });
        s.handle("api/index/searchList", HomeApi::search);
        s.page("index/index/banner", r -> {
            JSONArray banners = Social.of(r.store).seed.getJSONArray("banners");
            int i = r.num("id", 0) - 1;
            if (i < 0 || i >= banners.size()) throw new ApiError(0, "页面不存在");
            JSONObject b = banners.getJSONObject(i);
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + b.getString("title")
                    + "</title></head><body><h3>" + b.getString("title") + "</h3><p>" + b.getString("text")
                    + "</p></body></html>";
        });
    }

    /**
     * GlobalSearchBean: the rooms (by name or number), families (by name or number, with who is in the family's
     * room) and users (by nickname or display number) that contain the text.
     */
    private static Object search(Request r) {
        r.requireUser();
        String q = r.need("search", "请输入搜索内容");
        RoomApi a = RoomApi.of(r.store);
        JSONArray rooms = new JSONArray(), guilds = new JSONArray(), users = new JSONArray();
        for (JSONObject room : a.rooms.values()) {
            if (!room.getString("party_name").contains(q) && !room.getString("party_id").equals(q)) continue;
            JSONObject v = a.familyParty(r.store, room.getString("id"));
            v.put("member_list", v.remove("user_list"));
            rooms.add(v);
        }
        for (JSONObject f : Mine.of(r.store).families) {
            if (!f.getString("name").contains(q) && !f.getString("g_id").equals(q)) continue;
            JSONObject party = a.familyParty(r.store, f.getString("party_id"));
            JSONObject v = new JSONObject(true);
            for (String k : new String[]{"id", "g_id", "name"}) v.put(k, f.get(k));
            v.put("image", r.store.abs(f.getString("image")));
            v.put("online_num", party == null ? 0 : party.get("online_num"));
            v.put("member_list", party == null ? new JSONArray() : party.get("user_list"));
            guilds.add(v);
        }
        for (User u : r.store.users.values()) {
            if (!u.p.getString("nickname").contains(q) && !u.p.getString("u_id").equals(q)) continue;
            JSONObject v = new JSONObject(true);
            v.put("id", u.id);
            v.put("u_id", u.p.getString("u_id"));
            v.put("avatar", r.store.abs(u.p.getString("avatar")));
            v.put("nickname", u.p.getString("nickname"));
            v.put("fans", String.valueOf(r.store.followers(u.id)));
            users.add(v);
        }
        JSONObject out = new JSONObject(true);
        out.put("roomlist", rooms);
        out.put("guildlist", guilds);
        out.put("userlist", users);
        return out;
    }
}
