// Stand-in for the IM SDK (com.tencent.imsdk.v2; the served 5.1.62 lacks members the app calls, needs native code and
// the cloud): part of an in-process message router, see V2TIMStore.
package com.tencent.imsdk.v2;

/** Offline push: there is none here, so both calls just succeed. */
public class V2TIMOfflinePushManager {

    V2TIMOfflinePushManager() {
    }

    public void doBackground(int unreadCount, V2TIMCallback callback) {
        V2TIMCallbacks.call(callback, () -> null);
    }

    public void doForeground(V2TIMCallback callback) {
        V2TIMCallbacks.call(callback, () -> null);
    }
}
