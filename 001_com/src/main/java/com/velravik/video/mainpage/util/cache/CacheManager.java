/*
 * Caches strings in two tiers: a byte-sized LruCache in memory and a DiskLruCache in the app's
 * main directory. Both tiers are keyed by CacheUtil.hashKeyForDisk, so a caller's key maps to the
 * same entry in each. setCacheData writes memory, then disk, then flushes. getCacheData reads
 * memory first; on a miss it loads from disk and copies the value back into memory.
 * deleteDiskCache reopens the disk cache in place, so the single shared instance stays usable.
 */
package com.velravik.video.mainpage.util.cache;

import android.text.TextUtils;

import androidx.collection.LruCache;

import app.HQApplication;

import com.jakewharton.disklrucache.DiskLruCache;
import com.velravik.libanalytics.http.utils.DeviceUtils;
import com.zendanor.video.util.FileUtil;

import java.io.File;
import java.io.IOException;

/**
 * 缓存管理
 */

public class CacheManager {
    private static final String TAG = "CacheManager";

    private static final int DEFAULT_MEMORY_CACHE_SIZE = 1024 * 2;

    /**
     * Counted in KiB: the open calls multiply it by 1024, which gives a 10240 * 1024 = 10 MiB disk
     * limit.
     */
    private static final int DEFAULT_DISK_CACHE_SIZE = 1024 * 10;

    private LruCache<String, String> mMemoryCache;

    private DiskLruCache mDiskLruCache;

    /**
     * The JVM builds INSTANCE when getInstance first touches this holder class, so the constructor
     * runs once, on first use.
     */
    private static class SingletonLoader {
        private static final CacheManager INSTANCE = new CacheManager();
    }

    public static CacheManager getInstance() {
        return SingletonLoader.INSTANCE;
    }

    private CacheManager() {
        // The budget is in bytes, to match sizeOf. A 256 MiB heap gives 16 MiB, while a 24 MiB
        // heap gives 1.5 MiB and is raised to the 2 MiB floor.
        int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 16;
        if (memoryCacheSize < 1024 * 1024 * 2)
            memoryCacheSize = 1024 * 1024 * 2;

        mMemoryCache = new LruCache<String, String>(memoryCacheSize) {
            @Override
            protected int sizeOf(String key, String value) {
                // Each entry costs the byte length of its key plus its value in the default
                // charset, so the limit bounds text size rather than entry count.
                return value.getBytes().length + key.getBytes().length;
            }
        };

        // An IOException here is only logged. mDiskLruCache then stays null, and only flushCache
        // and getCacheData check for that.
        try {
            File cacheDir = new File(FileUtil.getMainDir());
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // Each key has one value, read and written at index 0. The app version code is the
            // cache version, and DiskLruCache discards existing entries when it differs from the
            // version on disk.
            mDiskLruCache = DiskLruCache.open(cacheDir, DeviceUtils.getAppVersionCode(HQApplication.mContext), 1, DEFAULT_DISK_CACHE_SIZE * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty values never reach either tier, and getCacheData relies on that by treating an empty
     * value as a miss.
     */
    public void setCacheData(String key, String data){
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(data)){
            return;
        }
        key = CacheUtil.hashKeyForDisk(key);
        putDataToMemoryCache(key, data);
        putDataToDiskCache(key, data);
    }

    public String getCacheData(String key){
        if (TextUtils.isEmpty(key)){
            return null;
        }

        key = CacheUtil.hashKeyForDisk(key);
        String data = mMemoryCache.get(key);
        if (TextUtils.isEmpty(data) && mDiskLruCache != null){
            String diskData = null;
            try {
                DiskLruCache.Snapshot snapshot = mDiskLruCache.get(key);
                if (snapshot != null){
                    diskData = snapshot.getString(0);
                }
                if (!TextUtils.isEmpty(diskData)){
                    // The disk hit is promoted so that the next read of this key skips the disk.
                    putDataToMemoryCache(key, diskData);
                    return diskData;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return data;
    }

    private void putDataToMemoryCache(String key, String data){
        if (TextUtils.isEmpty(key))
            return;

        // Either branch leaves the key mapped to data as the most recently used entry.
        if (mMemoryCache.get(key) == null){
            mMemoryCache.put(key, data);
        }else {
            mMemoryCache.remove(key);
            mMemoryCache.put(key, data);
        }
    }

    /**
     * If the disk cache failed to open, or edit() returns null because another edit of the key is
     * open, the resulting NullPointerException is only logged by the generic catch, and the value
     * then lives in memory only.
     */
    private void putDataToDiskCache(String key, String data) {
        DiskLruCache.Editor editor = null;
        try {
            editor = mDiskLruCache.edit(key);
            editor.set(0, data);
            editor.commit();
            // Flushing after every commit writes the journal entry for this write to the file
            // system straight away.
            flushCache();
        } catch (Exception e) {
            e.printStackTrace();
            if (editor != null) {
                // Aborting releases the key's open edit; without it, later edit() calls for this
                // key would get null.
                editor.abortUnlessCommitted();
            }
        }
    }


    /**
     * 刷新缓存
     */
    public void flushCache() {
        if (mDiskLruCache != null) {
            try {
                mDiskLruCache.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据key删除缓存
     *
     * @param key
     */
    public void removeCache(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        key = CacheUtil.hashKeyForDisk(key);
        String data = mMemoryCache.get(key);
        if (!TextUtils.isEmpty(data)) {
            mMemoryCache.remove(key);
        }
        // The disk entry is read first and is removed only if it holds a non-empty string.
        try {
            String diskData = null;
            DiskLruCache.Snapshot snapshot = mDiskLruCache.get(key);
            if (snapshot != null){
                diskData = snapshot.getString(0);
            }
            if (!TextUtils.isEmpty(diskData)) {
                mDiskLruCache.remove(key);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据key删除内存缓存
     *
     * @param key
     */
    public void removeMemoryCache(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        key = CacheUtil.hashKeyForDisk(key);
        String data = mMemoryCache.get(key);
        if (!TextUtils.isEmpty(data)) {
            mMemoryCache.remove(key);
        }
    }

    /**
     * 根据key删除磁盘缓存
     *
     * @param key
     */
    public void removeDiskCache(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        key = CacheUtil.hashKeyForDisk(key);
        String data = null;
        try {
            DiskLruCache.Snapshot snapshot = mDiskLruCache.get(key);
            if (snapshot != null){
                data = snapshot.getString(0);
            }
            if (!TextUtils.isEmpty(data)) {
                mDiskLruCache.remove(key);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除缓存数据
     */
    public void deleteCache() {
        deleteMemoryCache();
        deleteDiskCache();
    }

    /**
     * 删除所有内存缓存数据
     */
    public void deleteMemoryCache() {
        if (mMemoryCache != null && mMemoryCache.size() > 0) {
            mMemoryCache.evictAll();
        }
    }

    /**
     * 删除所有磁盘缓存数据
     */
    public void deleteDiskCache() {
        try {
            // The directory is captured before delete(), which closes the cache and removes the
            // files in that directory. Reopening with the same arguments then gives an empty cache
            // in the same place.
            File cacheDir = mDiskLruCache.getDirectory();
            mDiskLruCache.delete();
            mDiskLruCache = DiskLruCache.open(cacheDir, DeviceUtils.getAppVersionCode(HQApplication.mContext), 1, DEFAULT_DISK_CACHE_SIZE * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
