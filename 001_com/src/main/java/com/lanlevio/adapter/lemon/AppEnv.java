/*
 * Holds a process-wide Context and debug flag set by init, and checks whether the running package
 * matches one of two known package names. init must run before the checks, because they call
 * getPackageName on the stored context.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.text.TextUtils;

public class AppEnv {
    public static final String SMARTHOME_PACKAGE = "com.garviza.smarthome";
    public static final String VELRAVIK_PACKAGE = "com.velravik.camera";
    public static boolean debugMode;
    public static Context context;

    public static void init(Context context, boolean debugMode) {
        AppEnv.context = context;
        AppEnv.debugMode = debugMode;
    }

    public static boolean isSupportedApp() {
        return TextUtils.equals(SMARTHOME_PACKAGE, getContext().getPackageName()) || isVelravikApp();
    }

    public static boolean isVelravikApp() {
        return TextUtils.equals(VELRAVIK_PACKAGE, getContext().getPackageName());
    }

    public static Context getContext() {
        return context;
    }
}
