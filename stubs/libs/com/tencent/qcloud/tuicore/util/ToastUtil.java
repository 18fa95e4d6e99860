// Stand-in for TUIKit's core (com.tencent.qcloud.tuicore, not served): a short toast from any thread.
package com.tencent.qcloud.tuicore.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qcloud.tuicore.TUILogin;

public final class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static void toastShortMessage(String message) {
        Runnable show = () -> {
            Context context = TUILogin.getAppContext();
            if (context != null) Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) show.run(); else MAIN.post(show);
    }
}
