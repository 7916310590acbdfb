/*
 * Crash handler setup that only writes a debug log and ignores its arguments.
 */
package com.garviza.app;

import android.content.Context;
import android.util.Log;

public class CrashHandler {
    public static void init(Context context, String channel, boolean inTestMode) {
        Log.d("CrashHandler", " CrashHandler");
    }
}
