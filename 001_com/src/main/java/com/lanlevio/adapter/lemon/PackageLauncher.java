/*
 * Checks whether one target package is installed and binds to a service in it. The action and
 * package names are decoded by XorStringDecoder when the class loads.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.Intent;

public final class PackageLauncher
        implements ExternalAppLauncher {

    public static final String ACTION = XorStringDecoder.decodeXor("");
    public static final String TARGET_PACKAGE = XorStringDecoder.decodeXor("");
    public static final String OTHER_VALUE = XorStringDecoder.decodeXor("");

    public final Context appContext;

    public PackageLauncher(Context context) {
        // Only the application context is kept, not the context the caller passed.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final boolean isInstalled() {

        boolean installed = false;
        try {
            // getPackageInfo throws for a missing package. Any Throwable is swallowed and reported
            // as not installed.
            installed = appContext.getPackageManager().getPackageInfo(TARGET_PACKAGE, 0) != null;
        } catch (Throwable ignored) {
        }

        return installed;
    }

    @Override
    public final void launch(CheckCallback callback) {

        // The intent is limited to TARGET_PACKAGE. It is passed, together with callback and a new
        // OaidProxy, to OaidServiceConnection.bindOaidService.
        Intent intent = new Intent(ACTION).setPackage(TARGET_PACKAGE);
        OaidServiceConnection.bindOaidService(appContext, intent, callback, new OaidProxy());
    }

}
