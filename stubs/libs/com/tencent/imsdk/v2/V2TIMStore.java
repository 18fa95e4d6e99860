// Stand-in for the IM SDK (com.tencent.imsdk.v2; the served 5.1.62 lacks members the app calls, needs native code and
// the cloud): the in-process message router. One static store for every user in this JVM: profiles, the current
// login, per-user conversations with unread counts, per-user blacklists, groups with members, attributes and the
// messages sent to them. The managers act as the logged-in user; the public methods take the acting user, so a second
// "user" in the same JVM (a test) can send, join and change attributes too. Listeners belong to the logged-in user and get the events that
// concern it; every listener and callback runs on the main thread.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class V2TIMStore {

    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_NOT_LOGGED_IN = 6014;
    public static final int ERR_USER_SIG_EXPIRED = 70001;
    public static final int ERR_USER_SIG_INVALID = 70003;
    public static final int ERR_IN_BLACKLIST = 20007;
    public static final int ERR_NOT_GROUP_MEMBER = 10007;
    public static final int ERR_GROUP_NOT_FOUND = 10010;
    public static final int ERR_ALREADY_GROUP_MEMBER = 10013;
    public static final int ERR_GROUP_ID_IN_USE = 10021;
    public static final int ERR_GROUP_ID_IN_USE_BY_SELF = 10025;

    /** A refused operation: the code and description that onError receives. */
    public static final class IMError extends Exception {
        public final int code;

        IMError(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    private static final class Conv {
        final int type;
        final String target;
        final List<V2TIMMessage> messages = new ArrayList<>();
        int unread;
        long order;

        Conv(int type, String target) {
            this.type = type;
            this.target = target;
        }
    }

    private static final class Group {
        final String id, type, owner;
        String name;
        final Set<String> members = new LinkedHashSet<>();
        final Map<String, String> attributes = new LinkedHashMap<>();
        final List<V2TIMMessage> messages = new ArrayList<>();

        Group(String id, String type, String owner, String name) {
            this.id = id;
            this.type = type;
            this.owner = owner;
            this.name = name;
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static final List<V2TIMSDKListener> SDK_LISTENERS = new CopyOnWriteArrayList<>();
    static final List<V2TIMSimpleMsgListener> SIMPLE_LISTENERS = new CopyOnWriteArrayList<>();
    static final List<V2TIMAdvancedMsgListener> ADVANCED_LISTENERS = new CopyOnWriteArrayList<>();
    static final List<V2TIMConversationListener> CONVERSATION_LISTENERS = new CopyOnWriteArrayList<>();
    static final List<V2TIMGroupListener> GROUP_LISTENERS = new CopyOnWriteArrayList<>();

    private static String loginUser;
    private static final Map<String, V2TIMUserFullInfo> USERS = new HashMap<>();
    /**
     * All state lives only in this process's memory and is lost when it ends, while the SDK keeps
     * conversations and history on its servers and in a local database.
     */
    private static final Map<String, Map<String, Conv>> CONVERSATIONS = new HashMap<>();
    private static final Map<String, Set<String>> BLACKLISTS = new HashMap<>();
    private static final Map<String, Group> GROUPS = new HashMap<>();
    private static long seq;

    private V2TIMStore() {
    }

    /** Forgets every user, message, group and listener (for tests). */
    public static synchronized void reset() {
        loginUser = null;
        USERS.clear();
        CONVERSATIONS.clear();
        BLACKLISTS.clear();
        GROUPS.clear();
        SDK_LISTENERS.clear();
        SIMPLE_LISTENERS.clear();
        ADVANCED_LISTENERS.clear();
        CONVERSATION_LISTENERS.clear();
        GROUP_LISTENERS.clear();
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }

    // ---- users ----

    public static synchronized String getLoginUser() {
        return loginUser;
    }

    /** Accepts exactly the sig "usersig-<userID>-<expiry in epoch seconds>" with the expiry in the future. */
    static synchronized void login(String userID, String userSig) throws IMError {
        if (userID == null || userID.isEmpty()) throw new IMError(ERR_INVALID_PARAMETERS, "userID is empty");
        String prefix = "usersig-" + userID + "-";
        // Unlike the SDK, whose UserSig is a signed token checked by its servers, only the text is
        // checked here. With userID u1, usersig-u1-99999999999 logs in and usersig-u1-1 gives
        // 70001 as already expired. Both usersig-u2-99999999999 and usersig-u1-x give 70003.
        if (userSig == null || !userSig.startsWith(prefix)) throw new IMError(ERR_USER_SIG_INVALID, "invalid userSig");
        long expiry;
        try {
            expiry = Long.parseLong(userSig.substring(prefix.length()));
        } catch (NumberFormatException e) {
            throw new IMError(ERR_USER_SIG_INVALID, "invalid userSig");
        }
        if (expiry <= System.currentTimeMillis() / 1000) throw new IMError(ERR_USER_SIG_EXPIRED, "userSig expired");
        loginUser = userID;
        user(userID);
    }

    static synchronized void logout() {
        loginUser = null;
    }

    static synchronized String requireLogin() throws IMError {
        if (loginUser == null) throw new IMError(ERR_NOT_LOGGED_IN, "not logged in");
        return loginUser;
    }

    private static V2TIMUserFullInfo user(String userID) {
        V2TIMUserFullInfo info = USERS.get(userID);
        if (info == null) {
            info = new V2TIMUserFullInfo();
            info.userID = userID;
            USERS.put(userID, info);
        }
        return info;
    }

    /** Stores the profile fields that are set (non-null) for userID. */
    public static synchronized void setUserInfo(String userID, V2TIMUserFullInfo info) {
        V2TIMUserFullInfo stored = user(userID);
        if (info.nickName != null) stored.nickName = info.nickName;
        if (info.faceUrl != null) stored.faceUrl = info.faceUrl;
        if (info.selfSignature != null) stored.selfSignature = info.selfSignature;
        if (userID.equals(loginUser)) {
            final V2TIMUserFullInfo copy = copy(stored);
            for (V2TIMSDKListener l : SDK_LISTENERS) post(() -> l.onSelfInfoUpdated(copy));
        }
    }

    static synchronized List<V2TIMUserFullInfo> getUsersInfo(List<String> userIDs) {
        List<V2TIMUserFullInfo> list = new ArrayList<>();
        if (userIDs != null) for (String id : userIDs) if (id != null) list.add(copy(user(id)));
        return list;
    }

    private static V2TIMUserFullInfo copy(V2TIMUserFullInfo u) {
        V2TIMUserFullInfo c = new V2TIMUserFullInfo();
        c.userID = u.userID;
        c.nickName = u.nickName;
        c.faceUrl = u.faceUrl;
        c.selfSignature = u.selfSignature;
        return c;
    }

    private static V2TIMGroupMemberInfo member(String userID) {
        V2TIMUserFullInfo u = user(userID);
        V2TIMGroupMemberInfo m = new V2TIMGroupMemberInfo();
        m.userID = userID;
        m.nickName = u.nickName;
        m.faceUrl = u.faceUrl;
        return m;
    }

    // ---- messages ----

    static synchronized V2TIMMessage createMessage(V2TIMTextElem text, V2TIMCustomElem custom) {
        V2TIMMessage msg = new V2TIMMessage(text, custom);
        msg.msgID = "msg-" + (++seq) + "-" + System.currentTimeMillis();
        return msg;
    }

    /**
     * Sends msg as sender to the user receiver (one to one) or to the group groupID: stamps it, appends it to the
     * conversations it belongs to (the receiving side's unread count grows) and fires the logged-in user's events.
     * Refused when the receiver has blacklisted the sender, or the group is missing or the sender not in it.
     */
    public static synchronized V2TIMMessage send(String sender, V2TIMMessage msg, String receiver, String groupID)
            throws IMError {
        boolean group = groupID != null && !groupID.isEmpty();
        if (sender == null || msg == null || (!group && (receiver == null || receiver.isEmpty()))) {
            throw new IMError(ERR_INVALID_PARAMETERS, "missing sender, message or receiver");
        }
        Group g = null;
        if (group) {
            g = GROUPS.get(groupID);
            if (g == null) throw new IMError(ERR_GROUP_NOT_FOUND, "group not found: " + groupID);
            if (!g.members.contains(sender)) throw new IMError(ERR_NOT_GROUP_MEMBER, "not a member of " + groupID);
        } else {
            Set<String> black = BLACKLISTS.get(receiver);
            if (black != null && black.contains(sender)) {
                msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                throw new IMError(ERR_IN_BLACKLIST, "the receiver has blacklisted the sender");
            }
        }
        V2TIMUserFullInfo from = user(sender);
        msg.sender = sender;
        msg.nickName = from.nickName;
        msg.faceUrl = from.faceUrl;
        msg.receiver = group ? null : receiver;
        msg.groupID = group ? groupID : null;
        // Stamped with this device's clock, whereas the SDK gives a message its server time.
        msg.timestamp = System.currentTimeMillis() / 1000;
        msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        if (group) {
            g.messages.add(msg);
            boolean kept = !V2TIMManager.GROUP_TYPE_AVCHATROOM.equals(g.type); // live rooms keep no conversation
            for (String m : g.members) {
                if (kept) append(m, V2TIMConversation.V2TIM_GROUP, groupID, msg, !m.equals(sender));
                if (m.equals(loginUser) && !m.equals(sender)) received(msg);
            }
        } else {
            append(sender, V2TIMConversation.V2TIM_C2C, receiver, msg, false);
            if (!receiver.equals(sender)) append(receiver, V2TIMConversation.V2TIM_C2C, sender, msg, true);
            if (receiver.equals(loginUser) && !sender.equals(loginUser)) received(msg);
        }
        return msg;
    }

    private static void append(String owner, int type, String target, V2TIMMessage msg, boolean unread) {
        Map<String, Conv> convs = conversations(owner);
        String id = conversationID(type, target);
        Conv conv = convs.get(id);
        boolean created = conv == null;
        if (created) {
            conv = new Conv(type, target);
            convs.put(id, conv);
        }
        long before = totalUnread(owner);
        conv.messages.add(msg);
        if (unread) conv.unread++;
        conv.order = ++seq;
        if (owner.equals(loginUser)) conversationEvents(owner, conv, created, before);
    }

    private static void received(V2TIMMessage msg) {
        for (V2TIMAdvancedMsgListener l : ADVANCED_LISTENERS) post(() -> l.onRecvNewMessage(msg));
        final String text = msg.textElem != null ? msg.textElem.getText() : null;
        final byte[] data = msg.customElem != null ? msg.customElem.getData() : null;
        if (msg.groupID == null) {
            V2TIMUserFullInfo from = copy(user(msg.sender));
            for (V2TIMSimpleMsgListener l : SIMPLE_LISTENERS) post(() -> {
                if (text != null) l.onRecvC2CTextMessage(msg.msgID, from, text);
                else l.onRecvC2CCustomMessage(msg.msgID, from, data);
            });
        } else {
            V2TIMGroupMemberInfo from = member(msg.sender);
            for (V2TIMSimpleMsgListener l : SIMPLE_LISTENERS) post(() -> {
                if (text != null) l.onRecvGroupTextMessage(msg.msgID, msg.groupID, from, text);
                else l.onRecvGroupCustomMessage(msg.msgID, msg.groupID, from, data);
            });
        }
    }

    /** The newest `count` messages of the one-to-one chat with userID, newest first, older than lastMsg if given. */
    static synchronized List<V2TIMMessage> history(String owner, String userID, int count, V2TIMMessage lastMsg) {
        Conv conv = conversations(owner).get(conversationID(V2TIMConversation.V2TIM_C2C, userID));
        List<V2TIMMessage> out = new ArrayList<>();
        if (conv == null) return out;
        int end = conv.messages.size();
        if (lastMsg != null) {
            for (int i = 0; i < conv.messages.size(); i++) {
                if (conv.messages.get(i).msgID.equals(lastMsg.msgID)) end = i;
            }
        }
        for (int i = end - 1; i >= 0 && out.size() < count; i--) out.add(conv.messages.get(i));
        return out;
    }

    static synchronized void markC2CRead(String owner, String userID) {
        Conv conv = conversations(owner).get(conversationID(V2TIMConversation.V2TIM_C2C, userID));
        if (conv == null || conv.unread == 0) return;
        long before = totalUnread(owner);
        conv.unread = 0;
        if (owner.equals(loginUser)) conversationEvents(owner, conv, false, before);
    }

    // ---- conversations ----

    private static Map<String, Conv> conversations(String owner) {
        Map<String, Conv> convs = CONVERSATIONS.get(owner);
        if (convs == null) {
            convs = new LinkedHashMap<>();
            CONVERSATIONS.put(owner, convs);
        }
        return convs;
    }

    private static String conversationID(int type, String target) {
        return (type == V2TIMConversation.V2TIM_C2C ? "c2c_" : "group_") + target;
    }

    static synchronized long totalUnread(String owner) {
        long total = 0;
        for (Conv c : conversations(owner).values()) total += c.unread;
        return total;
    }

    /** The owner's conversations, latest activity first. */
    static synchronized List<V2TIMConversation> conversationList(String owner) {
        List<Conv> convs = new ArrayList<>(conversations(owner).values());
        Collections.sort(convs, (a, b) -> Long.compare(b.order, a.order));
        List<V2TIMConversation> out = new ArrayList<>();
        for (Conv c : convs) out.add(snapshot(c));
        return out;
    }

    private static V2TIMConversation snapshot(Conv c) {
        V2TIMConversation s = new V2TIMConversation();
        s.conversationID = conversationID(c.type, c.target);
        s.type = c.type;
        s.unreadCount = c.unread;
        s.lastMessage = c.messages.isEmpty() ? null : c.messages.get(c.messages.size() - 1);
        if (c.type == V2TIMConversation.V2TIM_C2C) {
            V2TIMUserFullInfo u = user(c.target);
            s.userID = c.target;
            s.showName = u.nickName == null || u.nickName.isEmpty() ? c.target : u.nickName;
            s.faceUrl = u.faceUrl;
        } else {
            Group g = GROUPS.get(c.target);
            s.groupID = c.target;
            s.groupType = g == null ? null : g.type;
            s.showName = g == null || g.name == null || g.name.isEmpty() ? c.target : g.name;
        }
        return s;
    }

    private static void conversationEvents(String owner, Conv conv, boolean created, long unreadBefore) {
        final List<V2TIMConversation> list = Collections.singletonList(snapshot(conv));
        final long total = totalUnread(owner);
        for (V2TIMConversationListener l : CONVERSATION_LISTENERS) {
            post(() -> {
                if (created) l.onNewConversation(list); else l.onConversationChanged(list);
            });
            if (total != unreadBefore) post(() -> l.onTotalUnreadMessageCountChanged(total));
        }
    }

    // ---- blacklist ----

    static synchronized List<V2TIMFriendOperationResult> blacklist(String owner, List<String> userIDs, boolean add) {
        Set<String> set = BLACKLISTS.get(owner);
        if (set == null) {
            set = new HashSet<>();
            BLACKLISTS.put(owner, set);
        }
        List<V2TIMFriendOperationResult> results = new ArrayList<>();
        if (userIDs != null) for (String id : userIDs) {
            if (id == null) continue;
            if (add) set.add(id); else set.remove(id);
            results.add(new V2TIMFriendOperationResult(id, 0));
        }
        return results;
    }

    public static synchronized boolean isBlacklisted(String owner, String userID) {
        Set<String> set = BLACKLISTS.get(owner);
        return set != null && set.contains(userID);
    }

    // ---- groups ----

    /** Creates a group owned (and joined) by actor; a null groupID gets a generated one. Returns the group ID. */
    public static synchronized String createGroup(String actor, String groupType, String groupID, String groupName)
            throws IMError {
        String id = groupID == null || groupID.isEmpty() ? "@TGS#" + (++seq) : groupID;
        Group existing = GROUPS.get(id);
        if (existing != null) {
            if (existing.owner.equals(actor)) throw new IMError(ERR_GROUP_ID_IN_USE_BY_SELF, "group ID used by you: " + id);
            throw new IMError(ERR_GROUP_ID_IN_USE, "group ID in use: " + id);
        }
        Group g = new Group(id, groupType == null ? V2TIMManager.GROUP_TYPE_PUBLIC : groupType, actor, groupName);
        g.members.add(actor);
        GROUPS.put(id, g);
        return id;
    }

    private static Group group(String groupID) throws IMError {
        Group g = groupID == null ? null : GROUPS.get(groupID);
        if (g == null) throw new IMError(ERR_GROUP_NOT_FOUND, "group not found: " + groupID);
        return g;
    }

    public static synchronized void joinGroup(String actor, String groupID) throws IMError {
        Group g = group(groupID);
        if (!g.members.add(actor)) throw new IMError(ERR_ALREADY_GROUP_MEMBER, "already a member of " + groupID);
        if (loginUser != null && !actor.equals(loginUser) && g.members.contains(loginUser)) {
            final List<V2TIMGroupMemberInfo> list = Collections.singletonList(member(actor));
            for (V2TIMGroupListener l : GROUP_LISTENERS) post(() -> l.onMemberEnter(groupID, list));
        }
    }

    public static synchronized void quitGroup(String actor, String groupID) throws IMError {
        Group g = group(groupID);
        if (!g.members.remove(actor)) throw new IMError(ERR_NOT_GROUP_MEMBER, "not a member of " + groupID);
        if (loginUser != null && !actor.equals(loginUser) && g.members.contains(loginUser)) {
            final V2TIMGroupMemberInfo m = member(actor);
            for (V2TIMGroupListener l : GROUP_LISTENERS) post(() -> l.onMemberLeave(groupID, m));
        }
    }

    public static synchronized void dismissGroup(String actor, String groupID) throws IMError {
        Group g = group(groupID);
        if (!g.owner.equals(actor)) throw new IMError(ERR_NOT_GROUP_MEMBER, "only the owner may dismiss " + groupID);
        GROUPS.remove(groupID);
        if (loginUser != null && !actor.equals(loginUser) && g.members.contains(loginUser)) {
            final V2TIMGroupMemberInfo m = member(actor);
            for (V2TIMGroupListener l : GROUP_LISTENERS) post(() -> l.onGroupDismissed(groupID, m));
        }
    }

    public static synchronized List<String> getGroupMembers(String groupID) throws IMError {
        return new ArrayList<>(group(groupID).members);
    }

    /** Every message sent to the group, oldest first (live rooms too, which keep no conversation). */
    public static synchronized List<V2TIMMessage> getGroupMessages(String groupID) throws IMError {
        return new ArrayList<>(group(groupID).messages);
    }

    /**
     * Changes the group's attributes: replace all (init), merge (set) or remove keys (delete; null keys = all). Every
     * member logged in here, the actor included, gets onGroupAttributeChanged with the whole new map.
     */
    public static synchronized void changeGroupAttributes(String actor, String groupID, Map<String, String> values,
                                                          List<String> deleteKeys, boolean replace) throws IMError {
        Group g = group(groupID);
        // Neither the number nor the size of attributes nor how often they change is limited here,
        // unlike the SDK, which rejects changes past its limits.
        if (replace) g.attributes.clear();
        if (values != null) g.attributes.putAll(values);
        if (deleteKeys != null) for (String k : deleteKeys) g.attributes.remove(k);
        else if (values == null) g.attributes.clear();
        if (loginUser != null && g.members.contains(loginUser)) {
            final Map<String, String> all = new HashMap<>(g.attributes);
            for (V2TIMGroupListener l : GROUP_LISTENERS) post(() -> l.onGroupAttributeChanged(groupID, all));
        }
    }

    /** The attributes with the given keys (null or empty keys = all). */
    public static synchronized Map<String, String> getGroupAttributes(String groupID, List<String> keys) throws IMError {
        Group g = group(groupID);
        Map<String, String> out = new HashMap<>();
        if (keys == null || keys.isEmpty()) {
            out.putAll(g.attributes);
        } else {
            for (String k : keys) if (g.attributes.containsKey(k)) out.put(k, g.attributes.get(k));
        }
        return out;
    }
}
