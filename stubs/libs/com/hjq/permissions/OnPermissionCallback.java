// Stand-in for XXPermissions' OnPermissionCallback, which no registry serves: onGranted gets the
// granted permissions and whether all asked were granted; onDenied (optional) the denied ones.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
