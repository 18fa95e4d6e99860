package com.selvibex.ggvoice.util.permission;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

/**
 * Tells the user when a permission was refused: a toast, and when the system will not ask again,
 * the app's settings page so it can be granted there.
 */
public class PermissionInterceptor implements IPermissionInterceptor {

    @Override
    public void deniedPermissionRequest(Activity activity, List<String> allPermissions, List<String> deniedPermissions,
                                        boolean doNotAskAgain, OnPermissionCallback callback) {
        if (doNotAskAgain) {
            ToastUtils.showLong("权限被永久拒绝，请在设置中手动授予");
            PermissionUtils.launchAppDetailsSettings();
        } else {
            ToastUtils.showShort("未授予所需权限，无法继续");
        }
        IPermissionInterceptor.super.deniedPermissionRequest(activity, allPermissions, deniedPermissions, doNotAskAgain, callback);
    }
}
