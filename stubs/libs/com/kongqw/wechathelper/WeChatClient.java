// Stand-in for WeChatHelper (com.kongqw.wechathelper, not served): sign-in and sharing answer as on a phone without WeChat: onNotInstall (on the main thread). If the WeChat app is installed, the stand-in still cannot reach it and reports an error.
package com.kongqw.wechathelper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.kongqw.wechathelper.enums.Scene;
import com.kongqw.wechathelper.listener.OnWeChatAuthLoginListener;
import com.kongqw.wechathelper.listener.OnWeChatShareListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public final class WeChatClient {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final String UNAVAILABLE = "WeChat is not available to this build";
    private static Context appContext;

    private WeChatClient() {
    }

    /**
     * isDebug is ignored and nothing is registered with WeChat, unlike the library, whose init
     * prepares the WeChat API; only the application context is kept for the install check.
     */
    public static void init(Context context, boolean isDebug) {
        if (context != null) appContext = context.getApplicationContext();
    }

    public static void authLogin(OnWeChatAuthLoginListener listener) {
        if (listener == null) return;
        MAIN.post(() -> {
            if (!installed()) {
                listener.onNotInstall();
                return;
            }
            listener.onWeChatAuthLoginStart();
            listener.onWeChatAuthLoginError(-1, UNAVAILABLE);
        });
    }

    /**
     * The bitmap and scene are ignored, unlike the library, which sends them to WeChat, so an
     * image share ends exactly like any other share.
     */
    public static void shareImage(Bitmap bitmap, Scene scene, OnWeChatShareListener listener) {
        share(listener);
    }

    public static void shareWebPage(Bitmap thumb, Scene scene, String webPageUrl, String title, String description,
                                    OnWeChatShareListener listener) {
        share(listener);
    }

    private static void share(OnWeChatShareListener listener) {
        if (listener == null) return;
        MAIN.post(() -> {
            if (!installed()) {
                listener.onNotInstall();
                return;
            }
            listener.onWeChatShareStart();
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = -1;
            resp.errStr = UNAVAILABLE;
            listener.onWeChatShareError(resp);
        });
    }

    /** Whether the WeChat app is on this device. */
    private static boolean installed() {
        Context context = appContext;
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                return false;
            }
        }
        if (context == null) return false;
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
