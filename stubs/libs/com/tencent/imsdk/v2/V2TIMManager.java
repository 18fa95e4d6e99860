// Stand-in for the IM SDK (com.tencent.imsdk.v2; the served 5.1.62 lacks members the app calls, needs native code and
// the cloud): part of an in-process message router, see V2TIMStore.
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.List;

/**
 * Entry point: login (userSig "usersig-<userID>-<expiry epoch seconds>", expiry in the future), self profile,
 * simple text/custom messages, groups, and the managers.
 */
public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    public static final String GROUP_TYPE_WORK = "Work";
    public static final String GROUP_TYPE_PUBLIC = "Public";
    public static final String GROUP_TYPE_MEETING = "Meeting";
    public static final String GROUP_TYPE_AVCHATROOM = "AVChatRoom";

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMFriendshipManager FRIENDSHIP_MANAGER = new V2TIMFriendshipManager();
    private static final V2TIMOfflinePushManager OFFLINE_PUSH_MANAGER = new V2TIMOfflinePushManager();

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return FRIENDSHIP_MANAGER;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return OFFLINE_PUSH_MANAGER;
    }

    /** Always succeeds; listeners added so far get onConnectSuccess. */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        // Context, sdkAppID and config are ignored and nothing connects, so this never returns
        // false. Only listeners added before the call get onConnectSuccess, and none get
        // onConnecting or onConnectFailed as they would in the SDK.
        for (V2TIMSDKListener l : V2TIMStore.SDK_LISTENERS) V2TIMStore.post(l::onConnectSuccess);
        return true;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (listener != null && !V2TIMStore.SDK_LISTENERS.contains(listener)) V2TIMStore.SDK_LISTENERS.add(listener);
    }

    public void removeIMSDKListener(V2TIMSDKListener listener) {
        V2TIMStore.SDK_LISTENERS.remove(listener);
    }

    /** Accepts userSig "usersig-<userID>-<expiry epoch seconds>" with the expiry in the future; else onError 70001/70003. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        // Nothing here later ends the login through onKickedOffline or onUserSigExpired, as the
        // SDK does when the user logs in elsewhere or the sig runs out.
        V2TIMCallbacks.call(callback, () -> {
            V2TIMStore.login(userID, userSig);
            return null;
        });
    }

    public void logout(V2TIMCallback callback) {
        V2TIMCallbacks.call(callback, () -> {
            V2TIMStore.logout();
            return null;
        });
    }

    public String getLoginUser() {
        return V2TIMStore.getLoginUser();
    }

    public int getLoginStatus() {
        // Only LOGINED or LOGOUT here; the SDK also reports LOGINING while a login is still under
        // way.
        return V2TIMStore.getLoginUser() == null ? V2TIM_STATUS_LOGOUT : V2TIM_STATUS_LOGINED;
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        V2TIMCallbacks.call(callback, () -> {
            if (info != null) V2TIMStore.setUserInfo(V2TIMStore.requireLogin(), info);
            return null;
        });
    }

    /** Profiles as stored by setSelfInfo; an unknown user has only its ID. */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        V2TIMCallbacks.value(callback, () -> V2TIMStore.getUsersInfo(userIDList));
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (listener != null && !V2TIMStore.SIMPLE_LISTENERS.contains(listener)) V2TIMStore.SIMPLE_LISTENERS.add(listener);
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        V2TIMStore.SIMPLE_LISTENERS.remove(listener);
    }

    public String sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        return send(MESSAGE_MANAGER.createTextMessage(text), userID, null, callback);
    }

    public String sendC2CCustomMessage(byte[] customData, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        return send(MESSAGE_MANAGER.createCustomMessage(customData), userID, null, callback);
    }

    public String sendGroupTextMessage(String text, String groupID, int priority,
                                       V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMMessage msg = MESSAGE_MANAGER.createTextMessage(text);
        msg.priority = priority;
        return send(msg, null, groupID, callback);
    }

    public String sendGroupCustomMessage(byte[] customData, String groupID, int priority,
                                         V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMMessage msg = MESSAGE_MANAGER.createCustomMessage(customData);
        msg.priority = priority;
        return send(msg, null, groupID, callback);
    }

    private String send(V2TIMMessage msg, String userID, String groupID, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMCallbacks.value(callback, () -> V2TIMStore.send(V2TIMStore.requireLogin(), msg, userID, groupID));
        return msg.getMsgID();
    }

    /** groupType one of the GROUP_TYPE_* constants; a null groupID gets a generated one, which onSuccess receives. */
    public void createGroup(String groupType, String groupID, String groupName, V2TIMValueCallback<String> callback) {
        V2TIMCallbacks.value(callback,
                () -> V2TIMStore.createGroup(V2TIMStore.requireLogin(), groupType, groupID, groupName));
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        // message is ignored and the join is immediate for any group type; in the SDK the message
        // goes with the join request, which the group's join option may require approving.
        V2TIMCallbacks.call(callback, () -> {
            V2TIMStore.joinGroup(V2TIMStore.requireLogin(), groupID);
            return null;
        });
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        V2TIMCallbacks.call(callback, () -> {
            V2TIMStore.quitGroup(V2TIMStore.requireLogin(), groupID);
            return null;
        });
    }

    public void dismissGroup(String groupID, V2TIMCallback callback) {
        V2TIMCallbacks.call(callback, () -> {
            V2TIMStore.dismissGroup(V2TIMStore.requireLogin(), groupID);
            return null;
        });
    }

    public void addGroupListener(V2TIMGroupListener listener) {
        if (listener != null && !V2TIMStore.GROUP_LISTENERS.contains(listener)) V2TIMStore.GROUP_LISTENERS.add(listener);
    }

    public void removeGroupListener(V2TIMGroupListener listener) {
        V2TIMStore.GROUP_LISTENERS.remove(listener);
    }
}
