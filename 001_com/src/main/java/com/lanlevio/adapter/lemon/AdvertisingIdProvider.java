/*
 * Checks whether a device can supply an advertising ID and, if so, starts fetching it by binding
 * to the Google Play services identifier service. isActive only checks that a Play Store package
 * is installed; setListener hands the bind intent and callback to DeviceIdRequester with an
 * AaidBinderResolver.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.Intent;

public class AdvertisingIdProvider implements Switchable {
    public final Context context;

    @Override
    public final boolean isActive() {
        if (this.context == null) {
            return false;
        }
        try {
            // Any lookup failure, including a package that isn't installed, is treated as inactive
            // rather than thrown.
            if (this.context.getPackageManager().getPackageInfo("com.android.vending", 0) != null) {
                return true;
            }
            return false;
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    public final void setListener(ErrorCallback2 errorCallback) {
        if (this.context != null) {
            Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
            intent.setPackage("com.google.android.gms");
            DeviceIdRequester.bindService(this.context, intent, errorCallback, new AaidBinderResolver());
        }
    }

    public AdvertisingIdProvider(Context context2) {
        this.context = context2;
    }
}
