// Stand-in for the IM SDK (com.tencent.imsdk.v2; the served 5.1.62 lacks members the app calls, needs native code and
// the cloud): part of an in-process message router, see V2TIMStore.
package com.tencent.imsdk.v2;

import java.io.Serializable;

/** An @-mention in a group conversation (the stand-in records none). */
public class V2TIMGroupAtInfo implements Serializable {
}
