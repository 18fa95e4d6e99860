// Stands in for the app's HTTP backend (UrlUtils.APIHTTP), which can't be had: families (the server calls
// them guilds): create and edit, find, ask to join and the leader's answer, members with their roles
// (2 leader, 1 manager, 0 member), managers and removal, and the contribution rank (online: in a room), on the Mine data.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;
import backend.Store.User;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class FamilyApi {
    private FamilyApi() {
    }

    static void register(BackendServer s) {
        s.handle("api/guild/getGuildList", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject f : Mine.of(r.store).families) {
                if (f.getString("name").contains(r.str("search")) || f.getString("g_id").equals(r.str("search"))) {
                    JSONObject o = new JSONObject(true);
                    o.putAll(f);
                    o.put("member", members(r, f.getString("id")).size() + "人");
                    out.add(o);
                }
            }
            return r.pageOf(out);
        });
        s.handle("api/guild/getStatus", FamilyApi::status);
        s.handle("api/guild/guildSaveInfo", FamilyApi::save);
        s.handle("api/guild/getGuildInfo", FamilyApi::info);
        s.handle("api/guild/guildJoinin", FamilyApi::join);
        s.handle("api/guild/guildJoininList", FamilyApi::joinList);
        s.handle("api/guild/guildJoininExamine", FamilyApi::examine);
        s.handle("api/guild/guildAssistantList", FamilyApi::assistant);
        s.handle("api/guild/guildMember", r -> {
            JSONObject o = new JSONObject(true);
            List<JSONObject> all = members(r, family(r, r.str("guild_id")).getString("id"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject m : r.pageOf(all)) list.add(memberView(r, m));
            o.put("memberCount", all.size());
            o.put("memberList", list);
            return o;
        });
        s.handle("api/guild/getRankList", r -> {
            List<JSONObject> all = members(r, family(r, r.str("guild_id")).getString("id"));
            all.sort(Comparator.comparingInt((JSONObject m) -> m.getIntValue("contribution")).reversed());
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject m : r.pageOf(all)) {
                JSONObject o = memberView(r, m);
                o.put("member_id", m.getIntValue("user_id"));
                o.put("user_to_id", m.getIntValue("user_id"));
                o.put("role", m.getIntValue("role"));
                o.put("total_price_text", m.getIntValue("contribution") + "贡献值");
                boolean on = RoomApi.of(r.store).online.values().stream().anyMatch(in -> in.contains(m.getString("user_id")));
                o.put("is_online", on ? 1 : 0); // online: in a room
                o.put("online_text", on ? "在线" : "离线");
                out.add(o);
            }
            return out;
        });
        s.handle("api/guild/getGuildMemberInfo", FamilyApi::memberInfo);
        s.handle("api/guild/guildSetManage", FamilyApi::setManager);
        s.handle("api/guild/guildDelMember", FamilyApi::remove);
    }

    // ---- lookups ----

    private static JSONObject family(Request r, String id) {
        for (JSONObject f : Mine.of(r.store).families) if (f.getString("id").equals(id)) return f;
        throw new ApiError(0, "家族不存在");
    }

    private static List<JSONObject> members(Request r, String guildId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : Mine.of(r.store).members) if (m.getString("guild_id").equals(guildId)) out.add(m);
        out.sort(Comparator.comparingInt((JSONObject m) -> m.getIntValue("role")).reversed());
        return out;
    }

    /** The user's membership (of any family), or null. */
    private static JSONObject membership(Request r, String userId) {
        for (JSONObject m : Mine.of(r.store).members) if (m.getString("user_id").equals(userId)) return m;
        return null;
    }

    private static JSONObject waiting(Request r, String userId) {
        for (JSONObject j : Mine.of(r.store).joins) {
            if (j.getString("user_id").equals(userId) && j.getIntValue("status") == 0) return j;
        }
        return null;
    }

    /** {id (the user id), user_id, guild_id, avatar, nickname, role} */
    private static JSONObject memberView(Request r, JSONObject m) {
        User u = r.store.user(m.getString("user_id"));
        JSONObject o = new JSONObject(true);
        o.put("id", u.id);
        o.put("user_id", u.id);
        o.put("guild_id", m.getString("guild_id"));
        o.put("avatar", r.store.abs(u.p.getString("avatar")));
        o.put("nickname", u.p.getString("nickname"));
        o.put("gender", u.p.getIntValue("gender"));
        o.put("role", m.getString("role"));
        return o;
    }

    private static void addMember(Request r, JSONObject f, User u, int role) {
        JSONObject m = new JSONObject(true);
        m.put("guild_id", f.getString("id"));
        m.put("user_id", u.id);
        m.put("role", role);
        m.put("contribution", 0);
        m.put("createtime", Mine.time(LocalDateTime.now()));
        Mine.of(r.store).members.add(m);
        u.p.put("guild_id", f.getString("id"));
        u.p.put("guild_status", 1);
        u.p.put("is_guild", 1);
    }

    /** The caller's role in the family, or an error when it is below the one needed. */
    private static int requireRole(Request r, JSONObject f, int atLeast) {
        JSONObject m = membership(r, r.requireUser().id);
        if (m == null || !m.getString("guild_id").equals(f.getString("id")) || m.getIntValue("role") < atLeast) {
            throw new ApiError(0, "没有权限");
        }
        return m.getIntValue("role");
    }

    // ---- my family ----

    /** MyGonghuiBean: status "1" member (id = family), "0" a request waiting, "-1" neither. */
    private static Object status(Request r) {
        User u = r.requireUser();
        JSONObject m = membership(r, u.id);
        JSONObject o = m == null ? new JSONObject(true) : (JSONObject) info(r, m.getString("guild_id"));
        o.put("status", m != null ? "1" : waiting(r, u.id) != null ? "0" : "-1");
        o.put("is_member", m != null ? 1 : 0);
        if (m != null) o.put("id", m.getString("guild_id"));
        return o;
    }

    /** Creates a family led by the caller, or (with guild_id) saves the leader's edits. */
    private static Object save(Request r) {
        User u = r.requireUser();
        Mine mine = Mine.of(r.store);
        JSONObject f;
        if (r.str("guild_id").isEmpty()) {
            if (membership(r, u.id) != null) throw new ApiError(0, "你已加入家族，不能再创建");
            f = new JSONObject(true);
            f.put("id", mine.newId());
            f.put("g_id", String.valueOf(1000 + Integer.parseInt(f.getString("id"))));
            f.put("user_id", u.id);
            f.put("party_id", "");
            f.put("createtime", Mine.time(LocalDateTime.now()));
        } else {
            f = family(r, r.str("guild_id"));
            requireRole(r, f, 2);
        }
        f.put("name", r.need("guild_name", "请输入家族名称"));
        f.put("image", r.need("guild_image", "请上传家族头像"));
        f.put("desc", r.str("guild_desc"));
        f.put("notice", r.str("guild_notice"));
        if (!mine.families.contains(f)) {
            mine.families.add(f);
            addMember(r, f, u, 2);
            mine.joins.removeIf(j -> j.getString("user_id").equals(u.id) && j.getIntValue("status") == 0);
            r.msg = "家族创建成功";
        } else {
            r.msg = "保存成功";
        }
        return null;
    }

    private static Object info(Request r) {
        return info(r, r.str("guild_id"));
    }

    /** JiaZuInfoApi.Bean: guildInfo, guildMemberCount, the first members, and guild_role: 1 leader, 2 manager, 3 member, 4 none. */
    private static JSONObject info(Request r, String guildId) {
        User u = r.requireUser();
        JSONObject f = family(r, guildId);
        List<JSONObject> all = members(r, f.getString("id"));
        List<JSONObject> first = new ArrayList<>();
        for (JSONObject m : all.subList(0, Math.min(10, all.size()))) first.add(memberView(r, m));
        JSONObject m = membership(r, u.id);
        boolean mine = m != null && m.getString("guild_id").equals(f.getString("id"));
        JSONObject guildInfo = new JSONObject(true);
        guildInfo.putAll(f);
        guildInfo.put("image", r.store.abs(f.getString("image")));
        User leader = r.store.user(f.getString("user_id"));
        JSONObject o = new JSONObject(true);
        o.put("id", f.getString("id"));
        o.put("guildInfo", guildInfo);
        o.put("guildMemberCount", all.size());
        o.put("guild_role", !mine ? 4 : 3 - m.getIntValue("role"));
        o.put("role", mine ? m.getIntValue("role") : -1);
        o.put("partyInfo", RoomApi.of(r.store).familyParty(r.store, f.getString("party_id")));
        o.put("guildMemberInfo", first);
        o.put("avatar", r.store.abs(leader.p.getString("avatar")));
        o.put("nickname", leader.p.getString("nickname"));
        return o;
    }

    // ---- joining ----

    private static Object join(Request r) {
        User u = r.requireUser();
        JSONObject f = family(r, r.need("guild_id", "缺少参数 guild_id"));
        if (membership(r, u.id) != null) throw new ApiError(0, "你已加入家族");
        if (waiting(r, u.id) != null) throw new ApiError(0, "你已提交申请，请等待审核");
        JSONObject j = new JSONObject(true);
        j.put("id", Mine.of(r.store).newId());
        j.put("guild_id", f.getString("id"));
        j.put("user_id", u.id);
        j.put("status", 0);
        j.put("createtime", Mine.time(LocalDateTime.now()));
        Mine.of(r.store).joins.add(j);
        u.p.put("guild_status", 0);
        r.msg = "申请已提交，请等待族长审核";
        return null;
    }

    /** Requests waiting for the family that the caller leads or manages. */
    private static Object joinList(Request r) {
        JSONObject m = membership(r, r.requireUser().id);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject j : Mine.of(r.store).joins) {
            if (m != null && m.getIntValue("role") >= 1 && j.getString("guild_id").equals(m.getString("guild_id"))
                    && j.getIntValue("status") == 0) {
                User u = r.store.user(j.getString("user_id"));
                JSONObject o = new JSONObject(true);
                o.put("id", j.getString("id"));
                o.put("user_id", u.id);
                o.put("user_avatar", r.store.abs(u.p.getString("avatar")));
                o.put("user_nickname", u.p.getString("nickname"));
                o.put("online_text", j.getString("createtime") + " 申请加入");
                out.add(o);
            }
        }
        return r.pageOf(out);
    }

    /** GonghuiNotifyBean for the family the caller leads or manages: joinList waiting, joinlogList handled; newest first. */
    private static Object assistant(Request r) {
        JSONObject m = membership(r, r.requireUser().id);
        List<JSONObject> waiting = new ArrayList<>(), handled = new ArrayList<>();
        for (JSONObject j : Mine.of(r.store).joins) {
            if (m == null || m.getIntValue("role") < 1 || !j.getString("guild_id").equals(m.getString("guild_id"))) continue;
            JSONObject f = family(r, j.getString("guild_id"));
            User u = r.store.user(j.getString("user_id"));
            JSONObject o = new JSONObject(true);
            o.put("id", j.getString("id"));
            o.put("user_avatar", r.store.abs(u.p.getString("avatar")));
            o.put("user_nickname", u.p.getString("nickname"));
            o.put("user_u_id", u.p.getString("u_id"));
            o.put("guild_name", f.getString("name"));
            o.put("guild_g_id", f.getString("g_id"));
            o.put("createtime", j.getString("createtime"));
            o.put("sign_time_slot", j.getString("createtime"));
            o.put("operator", j.getString("operator"));
            o.put("status", j.getIntValue("status"));
            (j.getIntValue("status") == 0 ? waiting : handled).add(0, o);
        }
        JSONObject out = new JSONObject(true);
        out.put("joinList", waiting);
        out.put("joinlogList", handled);
        return out;
    }

    /** is_pass 1 lets the user in, -1 refuses. */
    private static Object examine(Request r) {
        JSONObject j = null;
        for (JSONObject x : Mine.of(r.store).joins) if (x.getString("id").equals(r.str("joinin_id"))) j = x;
        if (j == null || j.getIntValue("status") != 0) throw new ApiError(0, "申请不存在或已处理");
        JSONObject f = family(r, j.getString("guild_id"));
        requireRole(r, f, 1);
        User u = r.store.user(j.getString("user_id"));
        boolean pass = "1".equals(r.str("is_pass")) && membership(r, u.id) == null;
        j.put("status", pass ? 1 : -1);
        j.put("operator", r.user.p.getString("nickname"));
        if (pass) addMember(r, f, u, 0);
        else u.p.put("guild_status", -1);
        r.msg = pass ? "已通过" : "已拒绝";
        return null;
    }

    // ---- members ----

    /** JiaZuMemberInfoApi.Bean of a member (member_id = the user id), with the caller's role as my_role. */
    private static Object memberInfo(Request r) {
        User viewer = r.requireUser();
        JSONObject m = membership(r, r.str("member_id"));
        if (m == null) throw new ApiError(0, "该用户不是家族成员");
        User u = r.store.user(m.getString("user_id"));
        JSONObject mine = membership(r, viewer.id);
        JSONObject o = memberView(r, m);
        o.put("wealth", String.valueOf(u.p.getIntValue("wealth_level")));
        o.put("charm", String.valueOf(u.p.getIntValue("charm_level")));
        o.put("gift_num", String.valueOf(m.getIntValue("contribution")));
        o.put("createtime", m.getString("createtime"));
        o.put("logintime", u.p.getString("logintime") == null ? "" : u.p.getString("logintime"));
        o.put("my_role", mine != null && mine.getString("guild_id").equals(m.getString("guild_id"))
                ? mine.getString("role") : "");
        return o;
    }

    /** The leader makes a member a manager, or a manager a member again. */
    private static Object setManager(Request r) {
        JSONObject f = family(r, r.str("guild_id"));
        requireRole(r, f, 2);
        JSONObject m = membership(r, r.str("member_user_id"));
        if (m == null || !m.getString("guild_id").equals(f.getString("id")) || m.getIntValue("role") == 2) {
            throw new ApiError(0, "该成员不能设为管理");
        }
        m.put("role", m.getIntValue("role") == 1 ? 0 : 1);
        r.msg = m.getIntValue("role") == 1 ? "已设为管理" : "已取消管理";
        return null;
    }

    /** The leader removes anyone but himself; a manager removes plain members. */
    private static Object remove(Request r) {
        JSONObject f = family(r, r.str("guild_id"));
        int role = requireRole(r, f, 1);
        JSONObject m = membership(r, r.str("member_user_id"));
        if (m == null || !m.getString("guild_id").equals(f.getString("id")) || m.getIntValue("role") >= role) {
            throw new ApiError(0, "不能移除该成员");
        }
        Mine.of(r.store).members.remove(m);
        User u = r.store.user(m.getString("user_id"));
        u.p.put("guild_id", "0");
        u.p.put("guild_status", -1);
        u.p.put("is_guild", 0);
        r.msg = "已移出家族";
        return null;
    }
}
