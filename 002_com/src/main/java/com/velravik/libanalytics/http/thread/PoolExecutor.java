package com.velravik.libanalytics.http.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The one pool the event tasks run on.
 */
public class PoolExecutor extends ThreadPoolExecutor {

    private static volatile PoolExecutor sInstance;

    private PoolExecutor() {
        super(2, 2, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        allowCoreThreadTimeOut(true);
    }

    public static PoolExecutor getInstance() {
        if (sInstance == null) {
            synchronized (PoolExecutor.class) {
                if (sInstance == null) {
                    sInstance = new PoolExecutor();
                }
            }
        }
        return sInstance;
    }
}
