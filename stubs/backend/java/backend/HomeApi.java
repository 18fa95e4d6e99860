// Stands in for the app's HTTP backend (UrlUtils.APIHTTP), which can't be had: the home tab's calls (the
// banners and the banner pages, search), on the rooms kept in Social.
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
        Social.of(s.store()); // seeds the area's users and rooms at start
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
     * GlobalSearchBean: the rooms (by name or number) and users (by nickname or display number) that contain the
     * text, and guildlist, which stays empty here: families are kept by the family area's stand-in.
     */
    private static Object search(Request r) {
        r.requireUser();
        String q = r.need("search", "请输入搜索内容");
        JSONArray rooms = new JSONArray(), users = new JSONArray();
        for (JSONObject room : Social.of(r.store).rooms) {
            if (!room.getString("party_name").contains(q) && !room.getString("party_id").equals(q)) continue;
            JSONObject v = view(r.store, room);
            v.put("type_name", v.remove("party_type"));
            JSONObject partyUser = (JSONObject) v.remove("party_user");
            v.put("online_num", partyUser.get("online_num"));
            v.put("member_list", partyUser.get("user_list"));
            rooms.add(v);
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
        out.put("guildlist", new JSONArray());
        out.put("userlist", users);
        return out;
    }

    /** A room as ListBean. */
    static JSONObject view(Store st, JSONObject room) {
        JSONObject type = null;
        for (Object o : Social.of(st).seed.getJSONArray("partyTypes")) {
            if (((JSONObject) o).getString("id").equals(room.getString("type_id"))) type = (JSONObject) o;
        }
        JSONObject v = new JSONObject(true);
        for (String k : new String[]{"id", "party_id", "party_name", "room_type", "user_id"}) v.put(k, room.get(k));
        v.put("party_logo", st.abs(room.getString("party_logo")));
        v.put("party_type", type == null ? "" : type.getString("name"));
        v.put("party_type_color", type == null ? 1 : type.getIntValue("color"));
        JSONArray users = new JSONArray();
        for (Object id : room.getJSONArray("online")) {
            JSONObject u = new JSONObject(true);
            u.put("avatar", st.abs(st.user(id.toString()).p.getString("avatar")));
            users.add(u);
        }
        JSONObject partyUser = new JSONObject(true);
        partyUser.put("online_num", users.size());
        partyUser.put("user_list", users);
        v.put("party_user", partyUser);
        return v;
    }
}
