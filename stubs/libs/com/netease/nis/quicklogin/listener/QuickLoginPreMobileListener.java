// Stand-in for NetEase one-tap login (com.netease.nis.quicklogin, not served; it needs the carrier gateway): the result of pre-fetching the masked number.
package com.netease.nis.quicklogin.listener;

public interface QuickLoginPreMobileListener {
    void onGetMobileNumberSuccess(String YDToken, String mobileNumber);

    void onGetMobileNumberError(String YDToken, String msg);
}
