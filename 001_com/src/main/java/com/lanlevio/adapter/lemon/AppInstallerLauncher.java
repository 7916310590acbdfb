package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

public final class AppInstallerLauncher implements ServiceChecker {
    public static final String targetPackage = XorStringDecoder.decodeXor("");
    public static final String targetClass = XorStringDecoder.decodeXor("");
    public static final String extraValue = XorStringDecoder.decodeXor("");

    public final Context context;

    public AppInstallerLauncher(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public final boolean isPackageInstalled() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(targetPackage, 0);
            return info != null;
        } catch (Throwable ignore) {
            return false;
        }
    }

    @Override
    public final void launch(CheckCallback client) {
        Intent intent = new Intent();
        intent.setClassName(targetPackage, targetClass);
        OaidServiceConnection.bindOaidService(context, intent, client, new PassiveCallback());
    }
}
