// Stand-in for NetEase one-tap login (com.netease.nis.quicklogin, not served; it needs the carrier gateway): the result of the one-tap authorisation page.
package com.netease.nis.quicklogin.listener;

import org.json.JSONObject;

public abstract class QuickLoginTokenListener {
    public abstract void onGetTokenSuccess(String YDToken, String accessCode);

    public abstract void onGetTokenError(String YDToken, String msg);

    public void onCancelGetToken() {
    }

    /** Extra events of the authorisation page; true means handled. */
    public boolean onExtendMsg(JSONObject extendMsg) {
        return false;
    }
}
