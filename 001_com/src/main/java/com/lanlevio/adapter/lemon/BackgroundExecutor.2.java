package com.lanlevio.adapter.lemon;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Tasks run one after another on a single dedicated HandlerThread that this class never quits.
 */
public class BackgroundExecutor implements TaskExecutor {
    public boolean started = false;
    public final Handler handler;

    public BackgroundExecutor() {
        HandlerThread backgroundThread = new HandlerThread("BackgroundThread");
        backgroundThread.start();
        handler = new Handler(backgroundThread.getLooper());
        // Set only after the handler exists, so execute never posts to a missing handler.
        started = true;
    }

    @Override
    public final void execute(Runnable task) {
        if (started) {
            handler.post(task);
        }
    }
}
