/*
 * Checks whether the device ID service package is installed, and on request binds to its service
 * by passing the caller's listener and a new OaidReader to DeviceIdRequester. Without a context,
 * isActive returns false and setListener binds nothing.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

public class SamsungDeviceIdChecker implements Switchable {

    public final Context context;

    public SamsungDeviceIdChecker(Context context) {
        this.context = context;
    }

    @Override
    public final boolean isActive() {
        if (context == null) {
            return false;
        }
        boolean result = false;
        // getPackageInfo throws when the package is missing, and the catch turns that, or any
        // other error, into false.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    "com.samsung.android.deviceidservice", 0);
            if (packageInfo != null) {
                result = true;
            }
        } catch (Exception exception) {

        }
        return result;
    }

    @Override
    public final void setListener(ErrorCallback2 listener) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setClassName("com.samsung.android.deviceidservice",
                    "com.samsung.android.deviceidservice.DeviceIdService");
            DeviceIdRequester.bindService(context, intent, listener, new OaidReader());
        }
    }

}
