/*
 * Runs work off the calling thread in two ways. Each instance owns a HandlerThread whose Handler
 * runs posted tasks one at a time, in post order. The class-wide ThreadPoolExecutor is built once
 * in the static block, is returned by getExecutor, and runs tasks in parallel.
 */
package com.lanlevio.adapter.lemon;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import android.os.Handler;
import android.os.HandlerThread;

public final class BackgroundExecutor implements TaskExecutor {
    public boolean started = false;
    public final Handler handler;

    public BackgroundExecutor() {
        HandlerThread backgroundThread = new HandlerThread("BackgroundThread");
        backgroundThread.start();
        handler = new Handler(backgroundThread.getLooper());
        started = true;
    }

    @Override
    public final void execute(Runnable task) {
        // While started is false, the task is dropped without error.
        if (started) {
            handler.post(task);
        }
    }

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * The result is clamped to 2..4. With 8 processors it is min(7, 4) = 4, and with 1 processor
     * it is max(2, 0) = 2.
     */
    public static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    public static final int MAX_POOL_SIZE = (CPU_COUNT * 2) + 1;

    public static ExecutorService executor;

    public static ExecutorService getExecutor() {
        return executor;
    }

    static {
        // Because the queue holds at most 128 tasks, threads beyond the core count start only when
        // it is full. Once the queue and MAX_POOL_SIZE threads are both busy, DiscardPolicy drops
        // further tasks silently.
        LinkedBlockingQueue<Runnable> linkedBlockingDeque = new LinkedBlockingQueue<>(128);
        executor = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                30L,
                TimeUnit.SECONDS,
                linkedBlockingDeque,
                new NamedThreadFactory("COMMON_THREAD"),
                new ThreadPoolExecutor.DiscardPolicy());
    }
}
