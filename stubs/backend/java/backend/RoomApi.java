// Stands in for the app's HTTP backend (UrlUtils.APIHTTP), which can't be had: the voice rooms (types, the room
// list, passwords and entry, who is in a room, the mic queue and seat positions, admins, mutes, kicks and the
// blacklist, favourites, notices and settings, naming), gifts and the backpack (a gift debits the sender's jewels
// and credits the receiver's room charm and, through WalletApi.giftGiven, earnings), room ranks, the gift log and
// each user's gift wall, anchor applications, on data kept here; the catalogue (room types, rooms, gifts, emojis,
// seed backpacks) comes from backend/room-seed.json.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;
import backend.Store.User;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class RoomApi {
    /** Manage items as the app sends them (partyManageSet item). */
    static final int ADMIN = 1, MUTE = 2, BLACK = 3, KICK = 4;
    private static final Map<Store, RoomApi> BY_STORE = new WeakHashMap<>();

    final JSONObject seed;
    /** Rooms by id (the id is the IM group / TRTC room number; party_id is the number shown). */
    public final Map<String, JSONObject> rooms = new LinkedHashMap<>();
    /** Room id -> users in it, in order of entry. */
    public final Map<String, Set<String>> online = new HashMap<>();
    /** Room id -> the mic queue. */
    public final Map<String, List<String>> lineUp = new HashMap<>();
    /** Room id -> user id -> item -> until (epoch seconds, 0 = for good). */
    public final Map<String, Map<String, Map<Integer, Long>>> manage = new HashMap<>();
    /** Room id -> seat position -> user id (addUserPositionToParty). */
    public final Map<String, Map<String, String>> positions = new HashMap<>();
    /** Room id -> user -> charm received; room id -> user -> jewels spent (contribution). */
    public final Map<String, Map<String, Long>> charm = new HashMap<>(), spent = new HashMap<>();
    /** Room id -> gifts given there, newest first. */
    public final Map<String, List<JSONObject>> giftLog = new HashMap<>();
    /** "userId>roomId" for each favourite room. */
    public final Set<String> collections = new LinkedHashSet<>();
    /** User id -> gift id -> number in the backpack. */
    public final Map<String, Map<String, Integer>> backpacks = new HashMap<>();
    /** User id -> hammers; golden-egg wins, newest first ({user id, gift id}). */
    public final Map<String, Integer> hammers = new HashMap<>();
    public final List<String[]> eggWins = new ArrayList<>();
    /** User id -> anchor application {type_id, desc, party_type_id} (is_anchor 1 while under review). */
    public final Map<String, JSONObject> anchorApplies = new HashMap<>();
    /** The push socket: a gift of bigGiftValue jewels or more is announced to every app (bigGiftNotice). */
    public final RoomSocket socket = new RoomSocket();
    private final java.util.Random random = new java.util.Random();
    private long nextRoom = 2001;

    private RoomApi(Store st) {
        try (InputStream in = RoomApi.class.getResourceAsStream("room-seed.json")) {
            seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        JSONObject images = seed.getJSONObject("images");
        for (String path : images.keySet()) st.putFile(path, "image/png", Store.png(images.getString(path)));
        for (Object o : seed.getJSONArray("rooms")) {
            JSONObject room = new JSONObject(true);
            room.putAll((JSONObject) o);
            User owner = st.userByMobile(room.remove("owner").toString());
            room.put("user_id", owner.id);
            room.put("party_logo", "/static/room_logo.png");
            rooms.put(room.getString("id"), defaults(room));
            owner.p.put("is_anchor", 2);
        }
        JSONObject bags = seed.getJSONObject("backpacks");
        for (String mobile : bags.keySet()) {
            Map<String, Integer> bag = backpack(st.userByMobile(mobile).id);
            JSONObject b = bags.getJSONObject(mobile);
            for (String gift : b.keySet()) bag.put(gift, b.getIntValue(gift));
        }
    }

    /** The room data of the server that keeps this store. */
    public static synchronized RoomApi of(Store st) {
        return BY_STORE.computeIfAbsent(st, RoomApi::new);
    }

    static void register(BackendServer s) {
        RoomApi a = of(s.store());
        // ---- rooms and entry ----
        s.handle("Api/party/getPatyType", r -> a.seed.getJSONArray("partyTypes"));
        s.handle("Api/userCenter/anchorApply", r -> {
            User u = r.requireUser();
            if (u.p.getIntValue("is_auth") != 2) throw new ApiError(0, "请先完成实名认证");
            if (u.p.getIntValue("is_anchor") > 0) throw new ApiError(0, "您已提交过主播认证");
            if (r.str("type_id").isEmpty() || r.str("desc").isEmpty()) throw new ApiError(0, "请填写完整的认证信息");
            JSONObject apply = new JSONObject(true);
            for (String k : new String[]{"type_id", "desc", "party_type_id"}) apply.put(k, r.str(k));
            a.anchorApplies.put(u.id, apply);
            u.p.put("is_anchor", 1); // under review
            r.msg = "提交成功";
            return null;
        });
        s.handle("api/party/getPartyList", a::partyList);
        s.handle("Api/party/getPartyRankList", a::partyList);
        s.handle("Api/party/createParty", a::createParty);
        s.handle("api/party/savePartyStatus", r -> {
            JSONObject room = a.ownRoom(r);
            if (room.getIntValue("room_type") == 1) a.leadFamily(r).put("party_id", room.getString("id"));
            return null;
        });
        s.handle("api/party/getPatyIspass", r -> {
            JSONObject room = a.enterable(r);
            JSONObject o = new JSONObject();
            o.put("is_pass", room.getString("party_pass").isEmpty() || a.isAdmin(room, r.user.id) ? 0 : 1);
            return o;
        });
        s.handle("Api/party/joinParty", a::joinParty);
        s.handle("api/party/outParty", r -> {
            JSONObject room = a.room(r);
            a.online(room).remove(r.requireUser().id);
            a.lineUp(room).remove(r.user.id);
            return null;
        });
        s.handle("Api/party/getPartyInfo", r -> a.info(r.store, a.room(r), r.requireUser()));
        s.handle("api/party/getOnlieList", r -> {
            JSONObject room = a.room(r);
            List<JSONObject> list = new ArrayList<>();
            for (String id : a.online(room)) list.add(a.rankUser(r.store, id, a.sum(a.spent, room, id)));
            list.sort((x, y) -> Long.compare(y.getLongValue("jewel"), x.getLongValue("jewel"))); // big spenders first
            return r.pageOf(list);
        });
        // ---- seats and the mic queue ----
        s.handle("api/party/addUserPositionToParty", r -> {
            JSONObject room = a.room(r);
            Map<String, String> seats = a.positions.computeIfAbsent(room.getString("id"), k -> new HashMap<>());
            String user = r.requireUser().id;
            seats.values().remove(user);
            if (r.num("upordown", 0) == 1) seats.put(r.str("position"), user);
            return null;
        });
        s.handle("Api/party/addLineUp", r -> {
            List<String> queue = a.lineUp(a.room(r));
            if (queue.contains(r.requireUser().id)) throw new ApiError(0, "您已在排麦中");
            queue.add(r.user.id);
            r.msg = "排麦成功";
            return null;
        });
        s.handle("Api/party/cancelLineUp", r -> {
            JSONObject room = a.room(r);
            List<String> queue = a.lineUp(room);
            if (r.num("is_empty", 0) == 1) {
                if (!a.isAdmin(room, r.requireUser().id)) throw new ApiError(0, "没有权限");
                queue.clear();
            } else {
                queue.remove(r.str("user_id").isEmpty() ? r.requireUser().id : r.str("user_id"));
            }
            r.msg = "已取消";
            return a.queue(r.store, queue);
        });
        s.handle("Api/party/lineUpList", r -> r.pageOf(a.queue(r.store, a.lineUp(a.room(r)))));
        // ---- public screen ----
        s.handle("api/party/getPartGifList", r -> a.catalogue(r.store, "emojis"));
        s.handle("api/party/getPartHeadgifList", r -> a.catalogue(r.store, "seatEmojis"));
        s.handle("Api/party/isNotalk", r -> {
            long until = a.until(a.room(r), r.str("user_id").isEmpty() ? r.requireUser().id : r.str("user_id"), MUTE);
            JSONObject o = new JSONObject();
            o.put("is_notalk", until < 0 ? 0 : 1);
            o.put("notalk_time", Math.max(until, 0));
            return o;
        });
        // ---- gifts ----
        s.handle("Api/gift/getGiftType", r -> a.seed.getJSONArray("giftTypes"));
        s.handle("Api/gift/getGiftList", r -> {
            JSONArray list = new JSONArray();
            for (Object o : a.catalogue(r.store, "gifts")) {
                if (r.str("type").isEmpty() || r.str("type").equals(((JSONObject) o).getString("type"))) list.add(o);
            }
            return list;
        });
        s.handle("Api/gift/getMyBackGift", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (Map.Entry<String, Integer> e : a.backpack(r.requireUser().id).entrySet()) {
                JSONObject g = a.gift(r.store, e.getKey());
                if (e.getValue() < 1) continue;
                g.put("number", e.getValue());
                g.put("value", g.getString("price"));
                g.put("gif_image", g.getString("special"));
                list.add(g);
            }
            return r.pageOf(list);
        });
        s.handle("api/party/giveGiftToYou", a::giveGift);
        s.handle("api/party/getGiftLog", r -> r.pageOf(a.giftLog.getOrDefault(a.room(r).getString("id"), new ArrayList<>())));
        // The gift wall, L GiftWallBean {image, name, number}: each gift that user_id received in any room, summed.
        s.handle("api/gift/getMyGiftWall", r -> {
            String id = r.need("user_id", "缺少参数 user_id");
            JSONArray wall = new JSONArray();
            for (Object o : a.catalogue(r.store, "gifts")) {
                JSONObject gift = (JSONObject) o;
                long n = 0;
                for (List<JSONObject> log : a.giftLog.values()) {
                    for (JSONObject g : log) {
                        if (id.equals(g.getString("get_user_id")) && gift.getString("name").equals(g.getString("gift_name"))) n += g.getLongValue("number");
                    }
                }
                if (n == 0) continue;
                JSONObject w = new JSONObject(true);
                w.put("image", gift.getString("image"));
                w.put("name", gift.getString("name"));
                w.put("number", String.valueOf(n));
                wall.add(w);
            }
            return wall;
        });
        s.handle("Api/party/getPartyUserRank", r -> {
            JSONObject room = a.room(r);
            JSONObject o = new JSONObject(true);
            for (String span : new String[]{"Day", "Week", "Month"}) {
                o.put("getRankList" + span, a.ranked(r.store, a.charm, room));
                o.put("toRankList" + span, a.ranked(r.store, a.spent, room));
            }
            return o;
        });
        // ---- room info, favourites, moderation ----
        s.handle("Api/party/cellectionParty", r -> {
            String key = r.requireUser().id + ">" + a.room(r).getString("id");
            if (!a.collections.add(key)) a.collections.remove(key);
            r.msg = a.collections.contains(key) ? "收藏成功" : "已取消收藏";
            return null;
        });
        s.handle("Api/party/cellectionPartyList", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject room : a.rooms.values()) {
                if (!a.collections.contains(r.requireUser().id + ">" + room.getString("id"))) continue;
                JSONObject o = a.brief(r.store, room);
                o.put("users", a.online(room).size());
                list.add(o);
            }
            return r.pageOf(list);
        });
        // ---- golden eggs: hammers bought with jewels, each strike draws a gift from the pool into the backpack ----
        s.handle("api/egg/getBaseInfo", r -> {
            JSONObject o = new JSONObject(true);
            o.put("hammerNum", String.valueOf(a.hammers.getOrDefault(r.requireUser().id, 0)));
            o.put("hammerPrice", a.seed.getJSONObject("eggs").getIntValue("hammerPrice"));
            o.put("playdetail", a.seed.getJSONObject("eggs").getString("playdetail"));
            return o;
        });
        s.handle("api/egg/buyHammer", r -> {
            User u = r.requireUser();
            int num = r.num("num", 0);
            if (num < 1) throw new ApiError(0, "购买数量至少为1个");
            long cost = (long) num * a.seed.getJSONObject("eggs").getIntValue("hammerPrice");
            Mine.pay(u, cost, "钻石余额不足，请先充值");
            a.hammers.merge(u.id, num, Integer::sum);
            r.msg = "购买成功";
            return null;
        });
        s.handle("api/egg/strike", r -> {
            User u = r.requireUser();
            int num = r.num("num", 0);
            if (num < 1 || a.hammers.getOrDefault(u.id, 0) < num) throw new ApiError(0, "锤子不足，请先购买");
            a.hammers.merge(u.id, -num, Integer::sum);
            List<JSONObject> won = new ArrayList<>();
            for (int i = 0; i < num; i++) {
                JSONObject g = a.gift(r.store, a.draw());
                a.backpack(u.id).merge(g.getString("id"), 1, Integer::sum);
                JSONObject o = new JSONObject(true);
                o.put("gift_name", g.getString("name"));
                o.put("image", g.getString("image"));
                o.put("price", g.getString("price"));
                won.add(o);
                a.eggWins.add(0, new String[]{u.id, g.getString("id")});
            }
            return won;
        });
        s.handle("api/egg/getThisJackpot", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (Object o : a.seed.getJSONObject("eggs").getJSONArray("pool")) {
                JSONObject g = a.gift(r.store, ((JSONObject) o).getString("gift"));
                JSONObject x = new JSONObject(true);
                x.put("gift_name", g.getString("name"));
                x.put("image", g.getString("image"));
                x.put("price", g.getString("price"));
                list.add(x);
            }
            return list;
        });
        s.handle("api/egg/getRankList", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (String[] w : a.eggWins) {
                JSONObject g = a.gift(r.store, w[1]);
                JSONObject o = a.rankUser(r.store, w[0], 0);
                o.put("gifts", List.of(new JSONObject(true).fluentPut("image", g.getString("image")).fluentPut("number", "1")));
                list.add(o);
            }
            return r.pageOf(list);
        });
        // ---- settings: owner and admins ----
        s.handle("Api/party/setParty", r -> {
            JSONObject room = a.managed(r);
            if (!r.str("party_name").isEmpty()) room.put("party_name", r.str("party_name"));
            for (String k : new String[]{"party_logo", "party_type", "background"}) if (!r.str(k).isEmpty()) room.put(k, r.str(k));
            room.put("party_pass", r.str("party_pass"));
            room.put("is_screen", r.num("is_screen", room.getIntValue("is_screen")));
            room.put("on_model", r.num("on_model", room.getIntValue("on_model")));
            r.msg = "设置成功";
            return null;
        });
        s.handle("Api/party/savePartyNotice", r -> {
            JSONObject room = a.managed(r);
            room.put("party_notice", r.str("party_notice"));
            room.put("party_notice_detail", r.str("party_notice_detail"));
            r.msg = "公告已保存";
            return null;
        });
        s.handle("Api/party/getDefaultBackground", r -> {
            JSONArray list = new JSONArray();
            for (Object o : a.catalogue(r.store, "backgrounds")) list.add(o);
            return list;
        });
        // ---- naming: the owner names a user (found by u_id) as the room's title sponsor ----
        s.handle("Api/party/searchUserParty", r -> {
            JSONObject room = a.room(r);
            User u = r.store.userByUid(r.need("u_id", "请输入用户ID"));
            List<JSONObject> list = new ArrayList<>();
            if (u != null) {
                JSONObject o = a.rankUser(r.store, u.id, 0);
                o.put("u_id", u.p.getString("u_id"));
                o.put("is_set", u.id.equals(room.getString("naming")));
                list.add(o);
            }
            return list;
        });
        s.handle("Api/party/setNaming", r -> {
            JSONObject room = a.room(r);
            if (a.role(room, r.requireUser().id) != 1) throw new ApiError(0, "只有房主可以设置冠名");
            if (r.store.user(r.str("user_id")) == null) throw new ApiError(0, "用户不存在");
            room.put("naming", r.num("type", 0) == 1 ? r.str("user_id") : "");
            r.msg = r.num("type", 0) == 1 ? "冠名设置成功" : "已取消冠名";
            return null;
        });
        s.handle("Api/party/partyManageSet", r -> {
            JSONObject room = a.room(r);
            int item = r.num("item", 0);
            String user = r.need("user_id", "缺少参数 user_id");
            if (item < ADMIN || item > KICK) throw new ApiError(0, "未知操作");
            if (item == ADMIN ? a.role(room, r.requireUser().id) != 1 : !a.isAdmin(room, r.requireUser().id)
                    || a.role(room, user) == 1) throw new ApiError(0, "没有权限");
            long time = r.num("time", 0);
            a.manage.computeIfAbsent(room.getString("id"), k -> new HashMap<>()).computeIfAbsent(user, k -> new HashMap<>())
                    .put(item, time > 0 ? UserApi.now() + time : 0L);
            if (item == KICK || item == BLACK) {
                a.online(room).remove(user);
                a.lineUp(room).remove(user);
            }
            r.msg = "设置成功";
            return null;
        });
        s.handle("Api/party/partyManageSetDel", r -> {
            JSONObject room = a.room(r);
            if (!a.isAdmin(room, r.requireUser().id)) throw new ApiError(0, "没有权限");
            Map<Integer, Long> items = a.manage.computeIfAbsent(room.getString("id"), k -> new HashMap<>()).get(r.str("user_id"));
            if (items != null) items.remove(r.num("item", 0));
            r.msg = "已解除";
            return null;
        });
        s.handle("Api/party/partyClearCharm", r -> {
            JSONObject room = a.room(r);
            if (!a.isAdmin(room, r.requireUser().id)) throw new ApiError(0, "没有权限");
            Map<String, Long> charms = a.charm.computeIfAbsent(room.getString("id"), k -> new HashMap<>());
            if (r.str("user_id").isEmpty()) {
                charms.clear();
                room.put("party_hot", 0);
            } else {
                charms.remove(r.str("user_id"));
            }
            r.msg = "热度已清零";
            return null;
        });
        s.page("index/datacount/explode", a::revenue);
        s.handle("Api/party/partyManageSetList", r -> {
            JSONObject room = a.room(r);
            List<JSONObject> list = new ArrayList<>();
            for (String id : new ArrayList<>(a.manage.computeIfAbsent(room.getString("id"), k -> new HashMap<>()).keySet())) {
                if (a.until(room, id, r.num("item", 0)) >= 0) list.add(a.rankUser(r.store, id, 0));
            }
            return r.pageOf(list);
        });
    }

    // ---- rooms ----

    private static JSONObject defaults(JSONObject room) {
        for (String k : new String[]{"party_pass", "party_notice", "party_notice_detail", "background", "naming"}) {
            if (!room.containsKey(k)) room.put(k, "");
        }
        room.putIfAbsent("is_screen", 0);
        room.putIfAbsent("on_model", 1);
        room.putIfAbsent("is_recommend", 0);
        room.putIfAbsent("party_hot", 0L);
        return room;
    }

    /** The room that party_id names, by id or by the shown number. */
    JSONObject room(Request r) {
        return room(r.need("party_id", "缺少参数 party_id"));
    }

    JSONObject room(String id) {
        JSONObject room = rooms.get(id);
        if (room == null) for (JSONObject x : rooms.values()) if (id.equals(x.getString("party_id"))) room = x;
        if (room == null) throw new ApiError(0, "房间不存在");
        return room;
    }

    Set<String> online(JSONObject room) {
        return online(room.getString("id"));
    }

    /** Who is in the room with this id. */
    public Set<String> online(String roomId) {
        return online.computeIfAbsent(roomId, k -> new LinkedHashSet<>());
    }

    List<String> lineUp(JSONObject room) {
        return lineUp.computeIfAbsent(room.getString("id"), k -> new ArrayList<>());
    }

    Map<String, Integer> backpack(String userId) {
        return backpacks.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    /** Seconds left of the user's manage item in the room (0 = for good), or -1 when it does not apply. */
    public long until(JSONObject room, String userId, int item) {
        Map<Integer, Long> items = manage.computeIfAbsent(room.getString("id"), k -> new HashMap<>()).get(userId);
        Long t = items == null ? null : items.get(item);
        if (t == null) return -1;
        if (t == 0) return 0;
        long left = t - UserApi.now();
        if (left > 0) return left;
        items.remove(item);
        return -1;
    }

    /** The room, when the caller is its owner or an admin. */
    JSONObject managed(Request r) {
        JSONObject room = room(r);
        if (!isAdmin(room, r.requireUser().id)) throw new ApiError(0, "没有权限");
        return room;
    }

    /** The owner and the room's admins. */
    boolean isAdmin(JSONObject room, String userId) {
        return room.getString("user_id").equals(userId) || until(room, userId, ADMIN) >= 0;
    }

    int role(JSONObject room, String userId) {
        return room.getString("user_id").equals(userId) ? 1 : until(room, userId, ADMIN) >= 0 ? 2 : 0;
    }

    /** The room, unless the user is on its blacklist or was kicked from it lately (code 104). */
    JSONObject enterable(Request r) {
        JSONObject room = room(r);
        String user = r.requireUser().id;
        if (until(room, user, BLACK) >= 0) throw new ApiError(104, "您已被该房间拉黑，无法进入");
        long kicked = until(room, user, KICK);
        if (kicked >= 0) throw new ApiError(104, "您已被踢出房间，" + ((kicked + 59) / 60) + "分钟内不能进入");
        return room;
    }

    private Object partyList(Request r) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject room : rooms.values()) {
            boolean inType = r.num("all", 0) == 1 || r.str("type_id").equals(room.getString("party_type"));
            if (!inType || (r.num("is_recommend", 0) == 1 && room.getIntValue("is_recommend") != 1)) continue;
            if (!r.str("room_type").isEmpty() && r.num("room_type", 0) != room.getIntValue("room_type")) continue;
            JSONObject o = brief(r.store, room);
            JSONObject users = new JSONObject(true);
            JSONArray avatars = new JSONArray();
            for (String id : online(room)) {
                JSONObject u = new JSONObject();
                u.put("avatar", r.store.abs(r.store.user(id).p.getString("avatar")));
                avatars.add(u);
            }
            users.put("online_num", avatars.size());
            users.put("user_list", avatars);
            o.put("party_user", users);
            o.put("users", avatars.size());
            list.add(o);
        }
        return r.pageOf(list);
    }

    /** A room as the lists show it (ListBean, PartyBean, MyRoomBean). */
    JSONObject brief(Store st, JSONObject room) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"id", "party_id", "party_name", "user_id", "room_type", "party_notice", "party_hot"}) {
            o.put(k, room.get(k));
        }
        o.put("r_id", room.get("id"));
        o.put("party_logo", st.abs(room.getString("party_logo")));
        o.put("party_type", partyTypeName(room));
        o.put("party_type_color", partyType(room).getIntValue("color"));
        User owner = st.user(room.getString("user_id"));
        o.put("avatar", st.abs(owner.p.getString("avatar")));
        o.put("nickname", owner.p.getString("nickname"));
        return o;
    }

    JSONObject partyType(JSONObject room) {
        for (Object o : seed.getJSONArray("partyTypes")) {
            if (((JSONObject) o).getString("id").equals(room.getString("party_type"))) return (JSONObject) o;
        }
        return new JSONObject();
    }

    String partyTypeName(JSONObject room) {
        String name = partyType(room).getString("name");
        return name == null ? "" : name;
    }

    /** The user's own room of room_type: made on the first call (is_new 1). */
    JSONObject ownRoom(Request r) {
        User u = r.requireUser();
        int type = r.num("room_type", 2);
        for (JSONObject room : rooms.values()) {
            if (room.getString("user_id").equals(u.id) && room.getIntValue("room_type") == type) return room;
        }
        if (type == 2 && u.p.getIntValue("is_anchor") != 2) throw new ApiError(0, "请先申请成为主播");
        JSONObject room = new JSONObject(true);
        String id = String.valueOf(nextRoom++);
        room.put("id", id);
        room.put("party_id", String.valueOf(660000 + Long.parseLong(id)));
        room.put("user_id", u.id);
        room.put("party_name", u.p.getString("nickname") + "的房间");
        room.put("party_logo", u.p.getString("avatar"));
        room.put("party_type", seed.getJSONArray("partyTypes").getJSONObject(0).getString("id"));
        room.put("room_type", type);
        room.put("is_new", 1);
        rooms.put(id, defaults(room));
        return room;
    }

    /** The family that the caller leads (a family room is its leader's room of type 1). */
    JSONObject leadFamily(Request r) {
        for (JSONObject f : Mine.of(r.store).families) if (f.getString("user_id").equals(r.requireUser().id)) return f;
        throw new ApiError(0, "只有族长可以开启家族派对");
    }

    /** The family's room as JiaZuInfoActivity shows it, or null before it is opened. */
    JSONObject familyParty(Store st, String roomId) {
        JSONObject room = rooms.get(roomId);
        if (room == null) return null;
        JSONObject o = brief(st, room);
        o.put("type_name", partyTypeName(room));
        o.put("online_num", online(room).size());
        JSONArray users = new JSONArray();
        for (String id : online(room)) {
            JSONObject u = new JSONObject();
            u.put("avatar", st.abs(st.user(id).p.getString("avatar")));
            users.add(u);
        }
        o.put("user_list", users);
        return o;
    }

    /** The revenue export (the link the owner copies): the room's gifts between two days (y-M-d, both included). */
    private String revenue(Request r) {
        java.time.format.DateTimeFormatter day = java.time.format.DateTimeFormatter.ofPattern("y-M-d");
        java.time.ZoneId zone = java.time.ZoneId.systemDefault();
        long from = java.time.LocalDate.parse(r.str("starttime"), day).atStartOfDay(zone).toEpochSecond();
        long to = java.time.LocalDate.parse(r.str("endtime"), day).plusDays(1).atStartOfDay(zone).toEpochSecond();
        StringBuilder rows = new StringBuilder();
        long total = 0;
        for (JSONObject g : giftLog.getOrDefault(room(r.str("p_id")).getString("id"), new ArrayList<>())) {
            long t = g.getLongValue("createtime");
            if (t < from || t >= to) continue;
            total += g.getLongValue("guildermoney");
            rows.append("<tr><td>").append(java.time.Instant.ofEpochSecond(t).atZone(zone).toLocalDateTime())
                    .append("</td><td>").append(g.getString("nickname")).append("</td><td>").append(g.getString("get_nickname"))
                    .append("</td><td>").append(g.getString("gift_name")).append("</td><td>").append(g.getIntValue("number"))
                    .append("</td><td>").append(g.getLongValue("guildermoney")).append("</td></tr>");
        }
        return "<html><body><table><tr><th>时间</th><th>送出</th><th>收到</th><th>礼物</th><th>数量</th><th>钻石</th></tr>"
                + rows + "</table><p>合计：" + total + "</p></body></html>";
    }

    private Object createParty(Request r) {
        if (r.num("room_type", 2) == 1) leadFamily(r);
        JSONObject room = ownRoom(r);
        JSONObject o = brief(r.store, room);
        o.put("is_new", room.getIntValue("is_new"));
        o.put("is_member", 1);
        room.put("is_new", 0);
        return o;
    }

    /** JoinPartyBean: the room, the charm of each user in it, the top three contributors' avatars, locks, queue. */
    private Object joinParty(Request r) {
        JSONObject room = enterable(r);
        User u = r.user;
        if (!room.getString("party_pass").isEmpty() && !isAdmin(room, u.id)
                && !room.getString("party_pass").equals(r.str("party_pass"))) {
            throw new ApiError(0, "房间密码错误");
        }
        for (Set<String> in : online.values()) in.remove(u.id); // one room at a time
        online(room).add(u.id);
        JSONObject o = new JSONObject(true);
        JSONObject party = brief(r.store, room);
        party.put("party_notice_detail", room.getString("party_notice_detail"));
        party.put("naming", naming(r.store, room));
        o.put("partyInfo", party);
        JSONArray charms = new JSONArray();
        for (Map.Entry<String, Long> e : charm.computeIfAbsent(room.getString("id"), k -> new HashMap<>()).entrySet()) {
            JSONObject c = new JSONObject();
            c.put("user_id", e.getKey());
            c.put("charm", String.valueOf(e.getValue()));
            charms.add(c);
        }
        o.put("userCharm", charms);
        JSONArray top = new JSONArray();
        for (JSONObject x : ranked(r.store, spent, room)) if (top.size() < 3) top.add(x.getString("avatar"));
        o.put("userJewelTop3", top);
        o.put("list", new JSONArray());
        o.put("line_up", queue(r.store, lineUp(room)));
        o.put("role", role(room, u.id));
        r.msg = "进入房间";
        return o;
    }

    JSONObject naming(Store st, JSONObject room) {
        User n = st.user(room.getString("naming"));
        if (n == null) return null;
        JSONObject o = new JSONObject(true);
        o.put("id", n.id);
        o.put("u_id", n.p.getString("u_id"));
        o.put("avatar", st.abs(n.p.getString("avatar")));
        o.put("nickname", n.p.getString("nickname"));
        return o;
    }

    /** PartyInfoBean. */
    JSONObject info(Store st, JSONObject room, User viewer) {
        JSONObject o = brief(st, room);
        for (String k : new String[]{"party_notice_detail", "party_pass", "is_screen", "on_model"}) o.put(k, room.get(k));
        o.put("party_type", room.getString("party_type"));
        o.put("type_name", partyTypeName(room));
        o.put("title", partyTypeName(room));
        o.put("background", st.abs(room.getString("background")));
        o.put("room_cover", o.getString("party_logo"));
        o.put("naming", naming(st, room) == null ? 0 : 1);
        o.put("is_sellection", collections.contains(viewer.id + ">" + room.getString("id")) ? 1 : 0);
        o.put("role", role(room, viewer.id));
        User owner = st.user(room.getString("user_id"));
        JSONObject ui = new JSONObject(true);
        ui.put("avatar", st.abs(owner.p.getString("avatar")));
        ui.put("nickname", owner.p.getString("nickname"));
        ui.put("skill", owner.p.getString("skill"));
        o.put("userInfo", ui);
        return o;
    }

    /** A user in a room list or rank (RankListkBean, PaiMicBean). */
    JSONObject rankUser(Store st, String id, long jewel) {
        User u = st.user(id);
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("user_id", id);
        o.put("avatar", st.abs(u.p.getString("avatar")));
        o.put("nickname", u.p.getString("nickname"));
        o.put("gender", u.p.getIntValue("gender"));
        o.put("level", u.p.getString("level"));
        for (String k : new String[]{"charm_level", "wealth_level", "charm_image", "charm_color", "wealth_image", "wealth_color"}) {
            o.put(k, u.p.getString(k));
        }
        o.put("jewel", String.valueOf(jewel));
        return o;
    }

    List<JSONObject> queue(Store st, List<String> ids) {
        List<JSONObject> list = new ArrayList<>();
        for (String id : ids) list.add(rankUser(st, id, 0));
        return list;
    }

    long sum(Map<String, Map<String, Long>> m, JSONObject room, String user) {
        Long v = m.computeIfAbsent(room.getString("id"), k -> new HashMap<>()).get(user);
        return v == null ? 0 : v;
    }

    /** The users of a per-room tally, biggest first, with rank and amount. */
    List<JSONObject> ranked(Store st, Map<String, Map<String, Long>> m, JSONObject room) {
        List<Map.Entry<String, Long>> entries = new ArrayList<>(m.computeIfAbsent(room.getString("id"), k -> new HashMap<>()).entrySet());
        entries.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : entries) {
            JSONObject o = rankUser(st, e.getKey(), e.getValue());
            o.put("rank", list.size() + 1);
            list.add(o);
        }
        return list;
    }

    // ---- gifts ----

    /** A gift id drawn from the egg pool by weight. */
    String draw() {
        JSONArray pool = seed.getJSONObject("eggs").getJSONArray("pool");
        int total = 0;
        for (Object o : pool) total += ((JSONObject) o).getIntValue("weight");
        int n = random.nextInt(total);
        for (Object o : pool) {
            n -= ((JSONObject) o).getIntValue("weight");
            if (n < 0) return ((JSONObject) o).getString("gift");
        }
        throw new IllegalStateException("empty egg pool");
    }

    /** A seed list with its image paths made absolute. */
    JSONArray catalogue(Store st, String key) {
        JSONArray out = new JSONArray();
        for (Object o : seed.getJSONArray(key)) {
            JSONObject c = new JSONObject(true);
            c.putAll((JSONObject) o);
            for (String k : new String[]{"image", "gif_image"}) if (c.containsKey(k)) c.put(k, st.abs(c.getString(k)));
            out.add(c);
        }
        return out;
    }

    JSONObject gift(Store st, String id) {
        for (Object o : catalogue(st, "gifts")) if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        throw new ApiError(0, "礼物不存在");
    }

    /**
     * Gives number of the gift to each user in user_id (comma separated): from the backpack (is_back 1) or bought
     * with the sender's jewels. Each receiver gets the value in room charm and, through WalletApi.giftGiven, in
     * earnings and both users' gift history; the room gets the heat, the sender the contribution. Answers
     * GiveGiftResultBean, which the app forwards to the room as it is.
     */
    private Object giveGift(Request r) {
        User from = r.requireUser();
        JSONObject room = room(r);
        JSONObject gift = gift(r.store, r.need("gift_id", "请选择礼物"));
        int number = r.num("number", 0);
        if (number < 1) throw new ApiError(0, "请选择数量");
        List<User> to = new ArrayList<>();
        for (String id : r.need("user_id", "请选择用户").split(",")) {
            User u = r.store.user(id.trim());
            if (u == null) throw new ApiError(0, "用户不存在");
            to.add(u);
        }
        int count = number * to.size();
        long value = gift.getLongValue("price") * count;
        if (r.num("is_back", 0) == 1) {
            Map<String, Integer> bag = backpack(from.id);
            int have = bag.getOrDefault(gift.getString("id"), 0);
            if (have < count) throw new ApiError(0, "背包礼物数量不足");
            bag.put(gift.getString("id"), have - count);
        } else {
            Mine.pay(from, value, "钻石余额不足，请先充值");
        }
        String roomId = room.getString("id");
        long each = gift.getLongValue("price") * number;
        for (User u : to) {
            WalletApi.giftGiven(from, u, gift.getString("name"), gift.getString("image"), number, gift.getIntValue("price"));
            charm.computeIfAbsent(roomId, k -> new HashMap<>()).merge(u.id, each, Long::sum);
            JSONObject log = new JSONObject(true);
            log.put("createtime", UserApi.now());
            log.put("user_id", from.id);
            log.put("nickname", from.p.getString("nickname"));
            log.put("get_user_id", u.id);
            log.put("get_nickname", u.p.getString("nickname"));
            log.put("gift_name", gift.getString("name"));
            log.put("gift_image", gift.getString("image"));
            log.put("gift_gif_image", gift.getString("special"));
            log.put("number", number);
            log.put("guildermoney", each);
            log.put("remark", r.num("is_back", 0) == 1 ? "背包" : "");
            giftLog.computeIfAbsent(roomId, k -> new ArrayList<>()).add(0, log);
        }
        spent.computeIfAbsent(roomId, k -> new HashMap<>()).merge(from.id, value, Long::sum);
        room.put("party_hot", room.getLongValue("party_hot") + value);
        if (value >= seed.getLongValue("bigGiftValue")) {
            JSONObject notice = new JSONObject(true), party = new JSONObject(true), data = new JSONObject(true);
            notice.put("sender", from.p.getString("nickname"));
            notice.put("receiver", to.get(0).p.getString("nickname"));
            notice.put("gift_name", gift.getString("name"));
            notice.put("gift_num", String.valueOf(number));
            notice.put("gift_image", r.store.abs(gift.getString("image")));
            party.put("party_id", roomId);
            party.put("room_type", room.getIntValue("room_type"));
            data.put("notice_info", notice);
            data.put("party_info", party);
            JSONObject push = new JSONObject(true);
            push.put("type", "bigGiftNotice");
            push.put("data", data);
            socket.broadcast(push.toJSONString());
        }
        JSONObject o = new JSONObject(true);
        JSONArray charms = new JSONArray();
        for (User u : to) {
            JSONObject c = new JSONObject();
            c.put("user_id", u.id);
            c.put("charm", String.valueOf(sum(charm, room, u.id)));
            charms.add(c);
        }
        o.put("userCharm", charms);
        JSONArray top = new JSONArray();
        for (JSONObject x : ranked(r.store, spent, room)) if (top.size() < 3) top.add(x.getString("avatar"));
        o.put("partyUserTop", top);
        o.put("partyHot", room.getString("party_hot"));
        o.put("name", gift.getString("name"));
        o.put("box_image", gift.getString("image"));
        o.put("gif_image", gift.getString("special"));
        r.msg = "赠送成功";
        return o;
    }
}
