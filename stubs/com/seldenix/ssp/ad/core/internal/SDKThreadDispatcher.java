/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.core.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SDKThreadDispatcher {
    private static final SDKThreadDispatcher INSTANCE = new SDKThreadDispatcher();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static SDKThreadDispatcher getInstance() {
        return INSTANCE;
    }

    public void runOnUiThread(Runnable runnable) {
        main.post(runnable);
    }

    public ExecutorService getPool() {
        return pool;
    }
}
