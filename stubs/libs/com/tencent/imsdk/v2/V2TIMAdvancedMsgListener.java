// Stand-in for the IM SDK (com.tencent.imsdk.v2; the served 5.1.62 lacks members the app calls, needs native code and
// the cloud): part of an in-process message router, see V2TIMStore.
package com.tencent.imsdk.v2;

/** Every message that reaches the logged-in user (not the ones it sent). */
public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
