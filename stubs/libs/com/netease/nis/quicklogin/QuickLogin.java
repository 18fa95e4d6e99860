// Stand-in for NetEase one-tap login (com.netease.nis.quicklogin, not served; it needs the carrier gateway): answers as a phone where one-tap login is not possible (no carrier data connection): prefetchMobileNumber and onePass fail, on the main thread, so the app falls back to SMS login.
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

public class QuickLogin {

    private static final QuickLogin INSTANCE = new QuickLogin();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final String UNAVAILABLE = "一键登录不可用：未检测到可用的移动数据网络";

    private String businessId;
    private UnifyUiConfig uiConfig;

    private QuickLogin() {
    }

    public static QuickLogin getInstance() {
        return INSTANCE;
    }

    public static QuickLogin getInstance(Context context, String businessId) {
        return INSTANCE.init(context, businessId);
    }

    public QuickLogin init(Context context, String businessId) {
        this.businessId = businessId;
        return this;
    }

    public void setUnifyUiConfig(UnifyUiConfig uiConfig) {
        this.uiConfig = uiConfig;
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        if (listener != null) MAIN.post(() -> listener.onGetMobileNumberError("", UNAVAILABLE));
    }

    public void onePass(QuickLoginTokenListener listener) {
        if (listener != null) MAIN.post(() -> listener.onGetTokenError("", UNAVAILABLE));
    }
}
