/*
 * LRU index of script files under FilePath.getScriptPath(), keyed by file name with the byte
 * length as the value. sizeOf returns that length, so the Config.getMaxScriptCacheSize limit
 * bounds total bytes, 30 MiB by default or 15 MiB on internal storage. Removing an entry deletes
 * its file. The map is saved to and restored from CacheMapPref.
 */
package com.youzan.spiderman.lru;

import com.youzan.spiderman.cache.FilePath;
import com.youzan.spiderman.utils.Logger;

import java.io.File;
import java.util.LinkedHashMap;

class ScriptLruCache extends ZanLruCache<String, Long> {
    private static final String TAG = "ScriptLruCache";
    private static ScriptLruCache scriptLruCache;
    private String cachePath;

    private ScriptLruCache(int maxSize) {
        super(maxSize);
        cachePath = FilePath.getScriptPath();
    }

    public static ScriptLruCache instance() {
        if (scriptLruCache == null) {
            // The limit is read from Config only when the singleton is first created.
            scriptLruCache = new ScriptLruCache(Config.getMaxScriptCacheSize());
        }

        return scriptLruCache;
    }

    @Override
    public void entryRemoved(boolean evicted, String key, Long oldValue, Long newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
        //delete files
        File file = new File(cachePath, key);
        // A file that is already gone is skipped; a failed delete is logged, not retried.
        if (file.exists()) {
            if (!file.delete()) {
                Logger.e(TAG, "delete return false, file:" + file);
            }
        }
    }

    @Override
    public long sizeOf(String key, Long value) {
        // For example, a 12 MiB script pushed into an index that already holds 25 MiB would exceed
        // the 30 MiB default.
        return value;
    }

    //每次存储都是按顺序存储，所以恢复时也会是按顺序的
    public void restoreCacheMap() {
        putCacheMap((LinkedHashMap) CacheMapPref.getScriptCacheMap());
    }

    public void saveCacheMap() {
        CacheMapPref.setScriptCacheMap(getCacheMap());
    }

    @Override
    public long sizeOf() {
        return 0;
    }
}
