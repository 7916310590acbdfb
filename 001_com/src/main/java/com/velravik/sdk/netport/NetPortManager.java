/*
 * Process-wide entry point that creates detection tasks and reads cached usable ports. Every
 * public method first calls tryLoad, which lazily builds a single-thread executor and binds the
 * shared NetPortCache, so the manager works again after clear. newTask returns the pooled task for
 * an SSID while it is still in the cache, so callers for the same SSID share one task and its
 * remembered result.
 */
package com.velravik.sdk.netport;

import java.util.List;
import java.util.concurrent.ExecutorService;

import okhttp3.Request;

public class NetPortManager {

    public static final int ERROR_PORT = -1;

    private static volatile NetPortManager INSTANCE = null;
    private NetPortCache mCache;
    private ExecutorService mExecutor;

    public static NetPortManager get() {
        if (INSTANCE == null) {
            synchronized (NetPortManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NetPortManager();
                }
            }
        }
        return INSTANCE;
    }

    private NetPortManager() {

    }

    public static void recycle() {
        if (INSTANCE != null) {
            INSTANCE.clear();
        }
        INSTANCE = null;
    }

    private void tryLoad() {
        if (mExecutor == null) {
            mExecutor = ExecutorFactory.taskExecutor();
        }
        if (mCache == null) {
            mCache = NetPortCache.get();
        }
    }

    /**
     * Shuts the executor down and discards the shared cache, and the next call rebuilds both;
     * tasks created earlier still hold the old executor, which rejects new submissions.
     */
    public synchronized void clear() {
        if (mExecutor != null) {
            if (!mExecutor.isShutdown()) {
                mExecutor.shutdown();
            }
        }
        mExecutor = null;
        NetPortCache.recycle();
        mCache = null;
    }

    public int getUsablePort(String ssid) {
        tryLoad();
        List<Integer> ports = mCache.getUsablePorts(ssid);
        if (ports != null && !ports.isEmpty()) {
            return ports.get(0);
        } else {
            // When no usable port is cached for the SSID, the fallback is the first entry of the
            // HTTPS defaults.
            return NetportConstant.DEFAULT_HTTPS_PORTS[0];
        }
    }

    public List<Integer> getUsablePorts(String ssid) {
        tryLoad();
        return mCache.getUsablePorts(ssid);
    }

    public NetPortTask newTask(Request request, String ssid) {
        if (request == null) throw new NullPointerException("null request");
        tryLoad();
        // The lock makes the check and the put one step, so two threads asking for the same SSID
        // get the same task.
        synchronized (this) {
            if (mCache.containsTask(ssid)) {
                return mCache.getTask(ssid);
            }
            NetPortTask task = new NetPortTask(request, ssid, mCache, mExecutor);
            mCache.putTask(ssid, task);
            return task;
        }
    }


}
