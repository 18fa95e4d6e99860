// Stand-in for the IM SDK (com.tencent.imsdk.v2; the served 5.1.62 lacks members the app calls, needs native code and
// the cloud): part of an in-process message router, see V2TIMStore.
package com.tencent.imsdk.v2;

import java.util.List;

/** The logged-in user's blacklist: a blacklisted user's one-to-one messages to it are refused (20007). */
public class V2TIMFriendshipManager {

    V2TIMFriendshipManager() {
    }

    public void addToBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        V2TIMCallbacks.value(callback, () -> V2TIMStore.blacklist(V2TIMStore.requireLogin(), userIDList, true));
    }

    public void deleteFromBlackList(List<String> userIDList,
                                    V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        V2TIMCallbacks.value(callback, () -> V2TIMStore.blacklist(V2TIMStore.requireLogin(), userIDList, false));
    }
}
