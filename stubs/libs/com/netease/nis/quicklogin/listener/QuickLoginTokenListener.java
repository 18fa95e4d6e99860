// Stand-in for NetEase one-tap login (com.netease.nis.quicklogin, not served; it needs the carrier gateway): the result of the one-tap authorisation page.
package com.netease.nis.quicklogin.listener;

import org.json.JSONObject;

public interface QuickLoginTokenListener {
    void onGetTokenSuccess(String YDToken, String accessCode);

    void onGetTokenError(String YDToken, String msg);

    default void onCancelGetToken() {
    }

    /** Extra events of the authorisation page; true means handled. */
    default boolean onExtendMsg(JSONObject extendMsg) {
        return false;
    }
}
