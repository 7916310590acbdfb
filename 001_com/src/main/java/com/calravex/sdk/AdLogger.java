package com.calravex.sdk;

import android.util.Log;

import com.calravex.sdk.core.YMConfig;

/** SDK log: the parts are joined into one line. debug lines only show in debug mode. */
public final class AdLogger {
    private static final String TAG = "YoMoreAd";

    private AdLogger() {
    }

    public static void log(Object... parts) {
        Log.i(TAG, join(parts));
    }

    public static void debug(Object... parts) {
        YMConfig config = AdSdkCore.Holder.INSTANCE.config;
        if (config != null && config.isDebug()) {
            Log.d(TAG, join(parts));
        }
    }

    private static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
