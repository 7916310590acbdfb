/*
 * Checks for and queries the com.zui.deviceidservice package. isActive reports whether the package
 * is installed. setListener hands an intent naming its service class to DeviceIdRequester.request,
 * together with the callback and a ZuiIdReader.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.Intent;

public class ZuiDeviceIdSupplier implements Switchable {
    public final Context context;

    public ZuiDeviceIdSupplier(Context context) {
        this.context = context;
    }

    @Override
    public final boolean isActive() {
        if (this.context == null) {
            return false;
        }

        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and the
            // catch turns that into false.
            return this.context.getPackageManager().getPackageInfo("com.zui.deviceidservice", 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final void setListener(ErrorCallback2 callback) {
        // With a null context no request is made, and the callback is not called here.
        if (this.context != null) {
            Intent intent = new Intent();
            intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
            DeviceIdRequester.request(this.context, intent, callback, new ZuiIdReader());
        }
    }
}
