// Stand-in for the IM SDK (com.tencent.imsdk.v2; the served 5.1.62 lacks members the app calls, needs native code and
// the cloud): part of an in-process message router, see V2TIMStore.
package com.tencent.imsdk.v2;

import java.util.List;

/** Conversation list and unread-count events of the logged-in user. */
public abstract class V2TIMConversationListener {
    public void onNewConversation(List<V2TIMConversation> conversationList) {
    }

    public void onConversationChanged(List<V2TIMConversation> conversationList) {
    }

    public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
    }
}
