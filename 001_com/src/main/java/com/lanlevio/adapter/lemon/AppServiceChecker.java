/*
 * Checks whether one particular external package is installed and exposes a service for a given
 * action, and starts an asynchronous check through OaidHonorConnection. isServiceAvailable is a
 * synchronous probe that returns at once, while startCheck hands the caller's callback to a
 * connection that binds the service.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class AppServiceChecker implements ServiceChecker {
    /**
     * Holds the application context, so the checker never keeps a shorter-lived Activity context
     * alive.
     */
    public final Context appContext;

    public static final String targetPackage = XorStringDecoder.decodeXor("");
    public static final String serviceAction = XorStringDecoder.decodeXor("");
    public static final String primaryKey = XorStringDecoder.decodeXor("");
    public static final String secondaryKey = XorStringDecoder.decodeXor("");
    public static final String tertiaryKey = XorStringDecoder.decodeXor("");

    public AppServiceChecker(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public boolean isServiceAvailable() {
        try {
            // throws if the package is not installed
            PackageManager packageManager = this.appContext.getPackageManager();
            packageManager.getPackageInfo(targetPackage, 0);

            Intent intent = new Intent(serviceAction);
            intent.setPackage(targetPackage);
            // Setting the package limits matches to that one package, so an empty list means it
            // has no service for the action.
            List<ResolveInfo> list = this.appContext.getPackageManager().queryIntentServices(intent, 0);
            return !list.isEmpty();
        } catch (Throwable t) {
            return false;
        }
    }

    @Override
    public void startCheck(final CheckCallback callback) {
        // The result reaches the caller only through the callback, not as a return value.
        OaidHonorConnection connection = new OaidHonorConnection(this.appContext, callback);
        connection.bindHonorService();
    }
}
