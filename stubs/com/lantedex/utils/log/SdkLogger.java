/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.utils.log;

import android.util.Log;

public class SdkLogger {
    public static final String TAG = "UMTSDK";
    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void log(String tag, String msg) {
        if (debug) Log.d(TAG, tag + ": " + msg);
    }

    public static void debug(String msg) {
        if (debug) Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(Throwable e) {
        Log.e(TAG, "error", e);
    }
}
