package com.selvibex.ggvoice;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;

/**
 * Readies the IM SDK before anyone logs in, and sends the user back to login when IM ends the
 * session (logged in elsewhere, or the signature expired).
 */
public class TIMAppService {

    /**
     * SDKAppID of the IM / voice-room application (the same as LoginPresent's).
     */
    public static final int DEFAULT_SDK_APP_ID = 1600001869;

    private static final TIMAppService INSTANCE = new TIMAppService();

    private boolean listening;

    private final V2TIMSDKListener sdkListener = new V2TIMSDKListener() {
        @Override
        public void onKickedOffline() {
            sessionEnded("账号已在其他设备登录");
        }

        @Override
        public void onUserSigExpired() {
            sessionEnded("登录已过期，请重新登录");
        }
    };

    private TIMAppService() {
    }

    public static TIMAppService getInstance() {
        return INSTANCE;
    }

    /**
     * imsdkAppId 0 means the app's own SDKAppID. Safe to call more than once.
     */
    public void initBeforeLogin(int imsdkAppId) {
        int sdkAppId = imsdkAppId == 0 ? DEFAULT_SDK_APP_ID : imsdkAppId;
        if (!listening) {
            listening = true;
            V2TIMManager.getInstance().addIMSDKListener(sdkListener);
        }
        V2TIMManager.getInstance().initSDK(MyApplication.getContext(), sdkAppId, new V2TIMSDKConfig());
    }

    private void sessionEnded(String message) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ToastUtils.showLong(message);
            if (MyApplication.getInstance().hasToken()) {
                MyApplication.getInstance().reLogin("Normal");
            }
        });
    }
}
