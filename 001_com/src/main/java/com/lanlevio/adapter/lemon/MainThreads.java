/*
 * Shared main-thread Handler plus a background executor for posting work off the main thread.
 */
package com.lanlevio.adapter.lemon;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// 工具：主线程和线程池
public abstract class MainThreads {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * With core size 0, a maximum of 1 and an unbounded queue, tasks run one at a time on a single
     * thread that ends after 30 idle seconds.
     */
    public static final ThreadPoolExecutor workerPool = new ThreadPoolExecutor(
            0, 1, 30L, TimeUnit.SECONDS,
            new LinkedBlockingQueue(),
            new NamedThreadFactory()
    );
}
