package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Readable names of runtime permissions, for telling the user which ones were refused.
 */
public final class PermissionNames {

    /** The system's label of the permission, or the last part of its name when the system has none. */
    public static String getPermissionLabel(String permission, Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getPermissionInfo(permission, 0).loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return permission.substring(permission.lastIndexOf('.') + 1);
        }
    }
}
