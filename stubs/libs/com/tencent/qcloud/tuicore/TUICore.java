// Stand-in for TUIKit's core (com.tencent.qcloud.tuicore, not served): opens an activity of the app by its simple
// class name, as the manifest declares it.
package com.tencent.qcloud.tuicore;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public final class TUICore {

    private TUICore() {
    }

    public static void startActivity(String activityName, Bundle param) {
        Context context = TUILogin.getAppContext();
        if (context == null || activityName == null) return;
        String className = null;
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities != null) for (ActivityInfo a : info.activities) {
                if (a.name.equals(activityName) || a.name.endsWith("." + activityName)) className = a.name;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (className == null) {
            Log.e("TUICore", "no activity named " + activityName + " in the manifest");
            return;
        }
        Intent intent = new Intent().setClassName(context, className).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (param != null) intent.putExtras(param);
        context.startActivity(intent);
    }
}
