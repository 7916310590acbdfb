/*
 * Caches, per SSID, which ports passed or failed a check, in an in-memory LRU map and optionally
 * in a database, and also pools detection tasks by SSID. Reads try memory first and fall back to
 * disk. Callers write to memory and to disk separately, and each write takes the port out of the
 * opposite list. One lazily created instance is shared across the process. The database exists
 * only after startDiskCache gets a non-null Context; until then every disk method does nothing or
 * returns null.
 */
package com.velravik.sdk.netport;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;

import java.util.List;

class NetPortCache {

    private static volatile NetPortCache INSTANCE = null;
    private NetPortDbHelper mNetPortDbHelper;
    /**
     * Keyed by SSID; with LruCache's default entry size of one, at most 19 SSIDs are kept and the
     * least recently used is evicted first.
     */
    private LruCache<String, NetPortEntity> mLruCache;
    /**
     * Holds at most 10 tasks, keyed by SSID, so a later request for the same SSID can get the
     * existing task back.
     */
    private LruCache<String, NetPortTask> mTaskPool;

    public static NetPortCache get() {
        if (INSTANCE == null) {
            synchronized (NetPortCache.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NetPortCache();
                }
            }
        }
        return INSTANCE;
    }

    private NetPortCache() {
        // Passing null means no database helper is built here; startDiskCache adds it later.
        init(null);
    }

    private void init(Context context) {
        mLruCache = new LruCache<>(19);
        mTaskPool = new LruCache<>(10);
        if (context != null) {
            mNetPortDbHelper = new NetPortDbHelper(context);
        }
    }

    public static void recycle() {
        if (INSTANCE != null) {
            INSTANCE.clear();
            INSTANCE = null;
        }
    }

    /**
     * Creates the SSID's entity if it is missing, then appends the port unless it is already
     * there, so each list holds a port at most once.
     */
    private void addPortsInMem(String ssid, int port, boolean usable) {
        NetPortEntity entity = mLruCache.get(ssid);
        if (entity == null) {
            entity = new NetPortEntity();
            entity.setSsid(ssid);
            mLruCache.put(ssid, entity);
        }
        List<Integer> list = usable ? entity.getUsablePorts() : entity.getUnusablePorts();
        if (list != null) {
            if (!list.contains(port))
                list.add(port);
        }
    }

    private List<Integer> getFailedPortsInDisk(String ssid) {
        return mNetPortDbHelper != null ? mNetPortDbHelper.getPorts(ssid, false) : null;
    }

    private List<Integer> getFailedPortsInMem(String ssid) {
        NetPortEntity entity = mLruCache.get(ssid);
        return entity == null ? null : entity.getUnusablePorts();
    }

    private List<Integer> getUsablePortsInDisk(String ssid) {
        return mNetPortDbHelper == null ? null : mNetPortDbHelper.getPorts(ssid, true);
    }

    private List<Integer> getUsablePortsInMem(String ssid) {
        NetPortEntity entity = mLruCache.get(ssid);
        return entity == null ? null : entity.getUsablePorts();
    }

    private void removePortInMem(String ssid, int port, boolean usable) {
        NetPortEntity entity = mLruCache.get(ssid);
        if (entity == null) {
            entity = new NetPortEntity();
            entity.setSsid(ssid);
            mLruCache.put(ssid, entity);
        }
        List<Integer> list = usable ? entity.getUsablePorts() : entity.getUnusablePorts();
        if (!NetPortUtil.isListEmpty(list)) {
            if (list.contains(port)) {
                // Removes by index, because list.remove(port) with an int argument would treat the
                // port number as a position.
                list.remove(list.indexOf(port));
            }
        }
    }

    /**
     * Saves a failed row and deletes any usable row for the same SSID and port; does nothing
     * before startDiskCache.
     */
    public void addFailedPortInDisk(String ssid, int port) {
        if (mNetPortDbHelper != null) {
            mNetPortDbHelper.addPort(ssid, port, false);
            mNetPortDbHelper.removePort(ssid, port, true);
        }
    }

    /**
     * Records the port as failed and drops it from the usable list, so it is not listed as both;
     * addUsablePortInMem does the reverse.
     */
    public void addFailedPortInMem(String ssid, int port) {
        addPortsInMem(ssid, port, false);
        removePortInMem(ssid, port, true);
    }

    public void addUsablePortInDisk(String ssid, int port) {
        if (mNetPortDbHelper != null) {
            mNetPortDbHelper.addPort(ssid, port, true);
            mNetPortDbHelper.removePort(ssid, port, false);
        }
    }

    public void addUsablePortInMem(String ssid, int port) {
        addPortsInMem(ssid, port, true);
        removePortInMem(ssid, port, false);
    }

    public void clear() {
        if (mNetPortDbHelper != null) {
            mNetPortDbHelper.close();
            mNetPortDbHelper = null;
        }
        if (mLruCache != null) {
            mLruCache.evictAll();
            mLruCache = null;
        }

    }

    /**
     * Unlike getUsablePorts, ports read from disk are returned without being copied into memory.
     */
    public List<Integer> getFailedPorts(String ssid) {
        List<Integer> ports = getFailedPortsInMem(ssid);
        if (!NetPortUtil.isListEmpty(ports)) {
            return ports;
        } else {
            return getFailedPortsInDisk(ssid);
        }
    }

    /**
     * Memory comes first. Only when memory has none are the disk ports read; each is copied into
     * memory, which also removes it from the failed list there, and the disk list itself is
     * returned. Returns null when memory has none and no database exists.
     */
    public List<Integer> getUsablePorts(String ssid) {
        List<Integer> ports = getUsablePortsInMem(ssid);
        if (NetPortUtil.isListEmpty(ports)) {
            ports = getUsablePortsInDisk(ssid);
            if (!NetPortUtil.isListEmpty(ports)) {
                for (Integer port : ports) {
                    addUsablePortInMem(ssid, port);
                }
            }
        }
        return ports;
    }

    public void putTask(String ssid, NetPortTask task) {
        if (!TextUtils.isEmpty(ssid) && task != null) {
            mTaskPool.put(ssid, task);
        }
    }


    /**
     * Only the first non-null Context builds the helper; later calls keep the existing one.
     */
    public void startDiskCache(Context context) {
        if (context == null) return;
        if (mNetPortDbHelper == null) {
            mNetPortDbHelper = new NetPortDbHelper(context);
        }
    }

    public boolean containsTask(String ssid) {
        return getTask(ssid) != null;
    }

    public NetPortTask getTask(String ssid) {
        return mTaskPool.get(ssid);
    }

    public void removeTask(String ssid) {
        mTaskPool.remove(ssid);
    }

}
