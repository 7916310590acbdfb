/* Stand-in for the ZJ ad SDK (not served): loads no ad, reports no fill. */
package com.zj.ada.ys.rx;

import android.os.Handler;
import android.os.Looper;

public class AdSchedulers {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs the task on the main thread. */
    public static void schedule(Runnable task) {
        MAIN.post(task);
    }
}
