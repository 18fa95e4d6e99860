// Stands in for the app's HTTP backend (UrlUtils.APIHTTP), which can't be had: the social graph (follow and
// unfollow, friends = mutual follows, follows, fans, recent followers, people nearby, visitors recorded when
// a profile is opened, the room a user is in), the blacklist, reports, system notices and the regions of the
// profile's city picker, on the Store and Social data.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;
import backend.Store.User;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SocialApi {
    private SocialApi() {
    }

    static void register(BackendServer s) {
        registerBlacklistAndReports(s);
        registerNotices(s);
        // L {id, pid, name}: the provinces (no pid) or the cities of province pid, for the profile's region.
        s.handle("api/area/area_list", r -> {
            String pid = r.str("pid").isEmpty() ? "0" : r.str("pid");
            JSONArray out = new JSONArray();
            for (Object o : r.store.seedList("areas")) if (((JSONObject) o).getString("pid").equals(pid)) out.add(o);
            return out;
        });
        // type 1 follows user_id, type 2 unfollows.
        s.handle("Api/userCenter/addFollows", r -> {
            User u = r.requireUser();
            User other = r.store.user(r.need("user_id", "缺少参数 user_id"));
            if (other == null) throw new ApiError(0, "用户不存在");
            if (other == u) throw new ApiError(0, "不能关注自己");
            String f = u.id + ">" + other.id;
            if (r.num("type", 1) == 2) {
                r.store.follows.remove(f);
                r.msg = "已取消关注";
            } else {
                r.store.follows.add(f);
                Social.of(r.store).followTimes.remove(f);
                Social.of(r.store).followTimes.put(f, UserApi.now());
                r.msg = "关注成功";
            }
            return "";
        });
        // type 0 friends (mutual follows), 1 the users I follow, 2 my fans.
        s.handle("api/usercenter/getFriendList", r -> {
            User u = r.requireUser();
            int type = r.num("type", 0);
            List<User> found = new ArrayList<>();
            for (User o : r.store.users.values()) {
                boolean follow = r.store.isFollowing(u.id, o.id), fan = r.store.isFollowing(o.id, u.id);
                if (type == 0 ? follow && fan : type == 1 ? follow : fan) found.add(o);
            }
            return people(r, found, u);
        });
        // type 2 (the message tab's new followers): who followed me, the latest first, with when; type 1 whom I follow.
        s.handle("api/usercenter/getFollowsUser", r -> {
            User u = r.requireUser();
            boolean fans = r.num("type", 2) == 2;
            List<User> found = new ArrayList<>();
            List<Long> times = new ArrayList<>();
            for (Map.Entry<String, Long> f : Social.of(r.store).followTimes.entrySet()) {
                String[] ab = f.getKey().split(">");
                if (!r.store.follows.contains(f.getKey()) || !ab[fans ? 1 : 0].equals(u.id)) continue;
                found.add(0, r.store.user(ab[fans ? 0 : 1]));
                times.add(0, f.getValue());
            }
            return withTimes(r, people(r, found, u), times);
        });
        // Users in the same city (city_id) as me, or in the same province when the city is not set.
        s.handle("api/usercenter/getSamecityList", r -> {
            User u = r.requireUser();
            String key = u.p.getString("city_id").isEmpty() ? "province_id" : "city_id";
            List<User> found = new ArrayList<>();
            for (User o : r.store.users.values()) {
                if (o != u && !u.p.getString(key).isEmpty() && u.p.getString(key).equals(o.p.getString(key))) found.add(o);
            }
            return people(r, found, u);
        });
        // Who opened my profile, the latest visit first.
        s.handle("api/usercenter/visitList", r -> {
            User u = r.requireUser();
            List<User> found = new ArrayList<>();
            List<Long> times = new ArrayList<>();
            for (Map.Entry<String, Long> v : Social.of(r.store).visits.entrySet()) {
                String[] ab = v.getKey().split(">");
                if (!ab[1].equals(u.id)) continue;
                found.add(0, r.store.user(ab[0]));
                times.add(0, v.getValue());
            }
            return withTimes(r, people(r, found, u), times);
        });
    }

    /** System notices (seed), each deletable by each user: flag 1 gives the latest as an object, else the list. */
    static void registerNotices(BackendServer s) {
        s.handle("Api/index/getMessage", r -> {
            User u = r.requireUser();
            Social so = Social.of(r.store);
            List<JSONObject> found = new ArrayList<>();
            for (Object o : so.seed.getJSONArray("notices")) {
                if (!so.deletedNotices.contains(u.id + ">" + ((JSONObject) o).getString("id"))) found.add(0, (JSONObject) o);
            }
            if (r.num("flag", 0) == 1) return found.isEmpty() ? null : found.get(0);
            return r.pageOf(found);
        });
        s.handle("Api/index/delMessage", r -> {
            User u = r.requireUser();
            boolean known = false;
            for (Object o : Social.of(r.store).seed.getJSONArray("notices")) known |= ((JSONObject) o).getString("id").equals(r.str("id"));
            if (!known || !Social.of(r.store).deletedNotices.add(u.id + ">" + r.str("id"))) throw new ApiError(0, "通知不存在");
            r.msg = "删除成功";
            return "";
        });
    }

    /** The blacklist (a record's id is the blocked user's id) and reports. */
    static void registerBlacklistAndReports(BackendServer s) {
        s.handle("Api/userCenter/addBlacklist", r -> {
            User u = r.requireUser();
            String id = r.str("black_user_id").isEmpty() ? r.str("user_id") : r.str("black_user_id");
            if (r.store.user(id) == null) throw new ApiError(0, "用户不存在");
            if (id.equals(u.id)) throw new ApiError(0, "不能拉黑自己");
            r.store.blacks.add(u.id + ">" + id);
            r.msg = "已加入黑名单";
            return "";
        });
        s.handle("Api/userCenter/removeUserBlack", r -> {
            User u = r.requireUser();
            if (!r.store.blacks.remove(u.id + ">" + (r.str("id").isEmpty() ? r.str("user_id") : r.str("id")))) {
                throw new ApiError(0, "不在黑名单中");
            }
            r.msg = "已移出黑名单";
            return "";
        });
        // L {id, black_user_id, avatar, gender, nickname}
        s.handle("Api/userCenter/getBlacklist", r -> {
            User u = r.requireUser();
            List<User> found = new ArrayList<>();
            for (User o : r.store.users.values()) if (r.store.blacks.contains(u.id + ">" + o.id)) found.add(o);
            JSONArray out = people(r, found, u);
            for (Object o : out) ((JSONObject) o).put("black_user_id", ((JSONObject) o).getString("id"));
            return out;
        });
        // A report of a user (api/user/report) or of a room or post: a reason (type) and text are required.
        BackendServer.Handler report = r -> {
            User u = r.requireUser();
            JSONObject rep = new JSONObject(true);
            rep.put("user_id", u.id);
            rep.put("ruser_id", r.str("ruser_id"));
            rep.put("reportable_type", r.str("reportable_type"));
            rep.put("reportable_id", r.str("reportable_id"));
            rep.put("type", r.need("type", "请选择举报类型"));
            rep.put("content", r.need("content", "请输入举报理由"));
            rep.put("images", r.str("images").isEmpty() ? r.str("image") : r.str("images"));
            rep.put("createtime", UserApi.now());
            Social.of(r.store).reports.add(rep);
            r.msg = "举报成功，我们会尽快处理";
            return "";
        };
        s.handle("api/user/report", report);
        s.handle("api/UserCenter/addReportNew", report);
    }

    /**
     * Called by getUserInfo: records viewer's visit to u's profile (when it is not their own), counting a new
     * visitor in u's look_num, and adds the room u is in, party_info {party_id, room_type}.
     */
    static void visited(Store st, User viewer, User u, JSONObject view) {
        Social so = Social.of(st);
        if (viewer != u) {
            if (so.visits.remove(viewer.id + ">" + u.id) == null) u.p.put("look_num", u.p.getIntValue("look_num") + 1);
            so.visits.put(viewer.id + ">" + u.id, UserApi.now());
        }
        RoomApi a = RoomApi.of(st);
        for (JSONObject room : a.rooms.values()) {
            if (!a.online(room).contains(u.id)) continue;
            JSONObject party = new JSONObject(true);
            party.put("party_id", room.getString("id"));
            party.put("room_type", room.getIntValue("room_type"));
            view.put("party_info", party);
        }
    }

    /** Adds createtime_text to each row of a page, from the times of all rows. */
    private static JSONArray withTimes(Request r, JSONArray page, List<Long> times) {
        for (int i = 0; i < page.size(); i++) {
            page.getJSONObject(i).put("createtime_text", Social.ago(times.get((r.page() - 1) * r.pageSize() + i)));
        }
        return page;
    }

    /** The page of users as the lists show them: {user_id, fans_id, id, avatar, nickname, gender, desc, is_follow, is_hu}. */
    private static JSONArray people(Request r, List<User> users, User viewer) {
        JSONArray out = new JSONArray();
        for (User o : r.pageOf(users)) {
            JSONObject v = new JSONObject(true);
            v.put("id", o.id);
            v.put("user_id", o.id);
            v.put("fans_id", o.id);
            v.put("avatar", r.store.abs(o.p.getString("avatar")));
            v.put("nickname", o.p.getString("nickname"));
            v.put("gender", o.p.getIntValue("gender"));
            v.put("level", o.p.getIntValue("level"));
            v.put("desc", o.p.getString("desc"));
            boolean follow = r.store.isFollowing(viewer.id, o.id);
            v.put("is_follow", follow ? 1 : 0);
            v.put("is_focus", follow ? 1 : 0);
            v.put("is_hu", follow && r.store.isFollowing(o.id, viewer.id) ? 1 : 0);
            out.add(v);
        }
        return out;
    }
}
