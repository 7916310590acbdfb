package com.lanlevio.adapter.lemon;

import java.util.concurrent.ThreadFactory;

/**
 * Creates daemon threads dedicated to local caching work.
 */
public final class CacheThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "mgmobi-cache-io");
        // Daemon threads do not keep the JVM running once only they remain.
        thread.setDaemon(true);
        return thread;
    }
}
