// Stand-in for the IM SDK (com.tencent.imsdk.v2; the served 5.1.62 lacks members the app calls, needs native code and
// the cloud): part of an in-process message router, see V2TIMStore.
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Group attributes, as the logged-in user. */
public class V2TIMGroupManager {

    V2TIMGroupManager() {
    }

    /** Replaces all attributes of the group. */
    public void initGroupAttributes(String groupID, HashMap<String, String> attributes, V2TIMCallback callback) {
        V2TIMCallbacks.call(callback, () -> {
            V2TIMStore.changeGroupAttributes(V2TIMStore.requireLogin(), groupID, attributes, null, true);
            return null;
        });
    }

    /** Adds or overwrites the given attributes. */
    public void setGroupAttributes(String groupID, HashMap<String, String> attributes, V2TIMCallback callback) {
        V2TIMCallbacks.call(callback, () -> {
            V2TIMStore.changeGroupAttributes(V2TIMStore.requireLogin(), groupID,
                    attributes == null ? new HashMap<>() : attributes, null, false);
            return null;
        });
    }

    /** Removes the given keys (null = all). */
    public void deleteGroupAttributes(String groupID, List<String> keys, V2TIMCallback callback) {
        V2TIMCallbacks.call(callback, () -> {
            V2TIMStore.changeGroupAttributes(V2TIMStore.requireLogin(), groupID, null, keys, false);
            return null;
        });
    }

    /** The attributes with the given keys (null or empty = all). */
    public void getGroupAttributes(String groupID, List<String> keys, V2TIMValueCallback<Map<String, String>> callback) {
        V2TIMCallbacks.value(callback, () -> {
            V2TIMStore.requireLogin();
            return V2TIMStore.getGroupAttributes(groupID, keys);
        });
    }
}
