/*
 * Checks whether one specific app package is installed and, on request, binds to a service inside
 * it through OaidServiceConnection, passing the caller's callback along. The package, class and
 * action come from static constants decoded once at class load. The application context is kept,
 * so the launcher holds no activity reference.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.Intent;

public final class AppLauncher implements ServiceChecker {
    public static final String packageName = StringDecoder.decode("");
    public static final String className = StringDecoder.decode("");
    public static final String unusedTarget = StringDecoder.decode("");
    public static final String launchAction = StringDecoder.decode("");
    public final Context context;

    public AppLauncher(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override // com.lanlevio.adapter.lemon.ServiceChecker
    public final boolean isAvailable() {
        try {
            // getPackageInfo throws when the package is missing. Any Throwable, not just that one,
            // turns into false.
            return this.context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Throwable th) {
            return false;
        }
    }

    @Override // com.lanlevio.adapter.lemon.ServiceChecker
    public final void launch(CheckCallback callback) {
        // The action is paired with an explicit package and class, so the intent targets a single
        // component.
        Intent intent = new Intent(launchAction).setClassName(packageName, className);
        OaidServiceConnection.bindOaidService(this.context, intent, callback, new RemoteStringProxy2());
    }
}
