// Stand-in for XXPermissions, which no registry serves: a request answers, on the main thread, with
// what the host has already granted (ContextCompat.checkSelfPermission); granted permissions go to
// onGranted (all = every asked one granted), the others to onDenied, through the interceptor. It
// shows no system dialog.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private IPermissionInterceptor interceptor;

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... names) {
        for (String name : names) {
            if (name != null && !permissions.contains(name)) permissions.add(name);
        }
        return this;
    }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        IPermissionInterceptor hooks = interceptor != null ? interceptor : new IPermissionInterceptor() {
        };
        Activity activity = activityOf(context);
        List<String> asked = new ArrayList<>(permissions);
        new Handler(Looper.getMainLooper()).post(() -> {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String name : asked) (isGranted(context, name) ? granted : denied).add(name);
            if (!granted.isEmpty()) {
                hooks.grantedPermissionRequest(activity, asked, granted, denied.isEmpty(), callback);
            }
            if (!denied.isEmpty()) {
                // The doNotAskAgain flag is always false in this stub, while XXPermissions passes
                // true when a denied permission can no longer be asked for.
                hooks.deniedPermissionRequest(activity, asked, denied, false, callback);
            }
            hooks.finishPermissionRequest(activity, asked, false, callback);
        });
    }

    public static boolean isGranted(Context context, String... names) {
        for (String name : Arrays.asList(names)) {
            if (ContextCompat.checkSelfPermission(context, name) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
