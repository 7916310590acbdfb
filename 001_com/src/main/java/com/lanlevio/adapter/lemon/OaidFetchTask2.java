/*
 * Fetches an OAID by trying the vendor-specific adapters built for this device one at a time,
 * reporting failures to one OaidCallback whose start time comes from elapsedRealtime.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayList;

public final class OaidFetchTask2 implements Runnable {
    public final Context context;

    public OaidFetchTask2(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        long startTime = SystemClock.elapsedRealtime();
        OaidCallback callback = new OaidCallback(startTime);
        try {
            ArrayList adapters = RomAdapterFactory.buildAdapters(context);
            // With no adapters the callback gets an error right away, so a caller always gets an
            // outcome.
            if (adapters.isEmpty()) {
                callback.onError(new RuntimeException("本机无可用厂商直连 OAID 实现"));
                return;
            }
            // Index 0 starts the chain at the first adapter; any exception while building or
            // starting it is reported through the same callback.
            OaidSourceRequester.request(adapters, 0, callback);
        } catch (Throwable t) {
            callback.onError(t);
        }
    }
}
