/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BaseUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Context context;

    public static void setContext(Context ctx) {
        if (ctx != null) context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void runInMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else MAIN.post(runnable);
    }

    /** option > 0 delays the loaded callback by that many milliseconds. */
    public static void runInMainThreadForAdLoaded(Runnable runnable, int option) {
        if (option > 0) MAIN.postDelayed(runnable, option);
        else runInMainThread(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
