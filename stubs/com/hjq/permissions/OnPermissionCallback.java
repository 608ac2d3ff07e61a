package com.hjq.permissions;

import java.util.List;

/**
 * Stand-in for XXPermissions' OnPermissionCallback (not served by Maven Central).
 */
public interface OnPermissionCallback {
    /** all is true when every requested permission is granted */
    void onGranted(List<String> permissions, boolean all);

    /** never is true when a denied permission can no longer be asked for */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
