// Stand-in for the IM SDK (com.tencent.imsdk.v2; the served 5.1.62 lacks members the app calls, needs native code and
// the cloud): part of an in-process message router, see V2TIMStore.
package com.tencent.imsdk.v2;

import java.util.List;

/** The logged-in user's conversations and unread counts. */
public class V2TIMConversationManager {

    V2TIMConversationManager() {
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        if (listener != null && !V2TIMStore.CONVERSATION_LISTENERS.contains(listener)) {
            V2TIMStore.CONVERSATION_LISTENERS.add(listener);
        }
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        V2TIMStore.CONVERSATION_LISTENERS.remove(listener);
    }

    /** Latest activity first; nextSeq is the index to start at (0 for the first page). */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        V2TIMCallbacks.value(callback, () -> {
            List<V2TIMConversation> all = V2TIMStore.conversationList(V2TIMStore.requireLogin());
            int from = (int) Math.min(Math.max(nextSeq, 0), all.size());
            int to = Math.min(from + Math.max(count, 0), all.size());
            return new V2TIMConversationResult(to, to >= all.size(), all.subList(from, to));
        });
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        V2TIMCallbacks.value(callback, () -> V2TIMStore.totalUnread(V2TIMStore.requireLogin()));
    }
}
