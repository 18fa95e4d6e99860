// Stand-in for the IM SDK (com.tencent.imsdk.v2; the served 5.1.62 lacks members the app calls, needs native code and
// the cloud): part of an in-process message router, see V2TIMStore.
package com.tencent.imsdk.v2;

import java.util.List;

/** Creates, sends and reads messages as the logged-in user. */
public class V2TIMMessageManager {

    V2TIMMessageManager() {
    }

    public V2TIMMessage createTextMessage(String text) {
        return V2TIMStore.createMessage(new V2TIMTextElem(text), null);
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return createCustomMessage(data, null, null);
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, String extension) {
        return V2TIMStore.createMessage(null, new V2TIMCustomElem(data, description, extension));
    }

    /** To the user receiver (groupID null) or to the group groupID; returns the message ID. */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              V2TIMSendCallback<V2TIMMessage> callback) {
        if (message != null) message.priority = priority;
        V2TIMCallbacks.value(callback, () -> V2TIMStore.send(V2TIMStore.requireLogin(), message, receiver, groupID));
        return message == null ? null : message.getMsgID();
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !V2TIMStore.ADVANCED_LISTENERS.contains(listener)) V2TIMStore.ADVANCED_LISTENERS.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        V2TIMStore.ADVANCED_LISTENERS.remove(listener);
    }

    /** Newest first: the `count` messages before lastMsg (null = the newest). */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMCallbacks.value(callback, () -> V2TIMStore.history(V2TIMStore.requireLogin(), userID, count, lastMsg));
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        V2TIMCallbacks.call(callback, () -> {
            V2TIMStore.markC2CRead(V2TIMStore.requireLogin(), userID);
            return null;
        });
    }
}
