/*
 * Keeps bitmaps in two tiers: an in-memory LRU keyed by the caller's string, and a DiskLruCache
 * keyed by a CacheKeyHasher hash of that string, both sized from ImageCacheParams. init builds the
 * memory cache, while initDiskCache opens the disk cache, either from init or through a later
 * explicit call. One lock guards every use of diskCache. diskCacheInitializing makes
 * getBitmapFromDiskCache wait until initDiskCache has run, so with default params a caller must
 * call initDiskCache before reading from disk. Writes go to memory and then to disk, and reads are
 * separate memory and disk lookups.
 */
package com.lanlevio.adapter.lemon;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class holds our bitmap caches (memory and disk).
 */
public class ImageCache {

    public static final String LOG_TAG = "ImageCache";

    // Default memory cache size in bytes
    public static final int DEFAULT_MEM_CACHE_SIZE = 1024 * 1024 * 8; // 8MB

    // Default disk cache size in bytes
    public static final int DEFAULT_DISK_CACHE_SIZE = 1024 * 1024 * 20; // 20MB

    // Compression settings when writing images to disk cache
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
    /**
     * Quality from 0 to 100, passed to Bitmap.compress on every disk write.
     */
    public static final int DEFAULT_COMPRESS_QUALITY = 70;
    /**
     * DiskLruCache.open is given one value per entry, so each entry's only stream is at index 0.
     */
    public static final int DISK_CACHE_INDEX = 0;

    // Constants to easily toggle various caches
    public static final boolean DEFAULT_MEM_CACHE_ENABLED = true;
    public static final boolean DEFAULT_DISK_CACHE_ENABLED = true;
    public static final boolean DEFAULT_CLEAR_DISK_ON_START = false;
    /**
     * Defaults to false, so the disk cache stays unopened until initDiskCache is called.
     */
    public static final boolean DEFAULT_INIT_DISK_ON_CREATE = false;

    /**
     * Set by init. It is read again on every disk write for the compress settings, and
     * initDiskCache clears its diskCacheDir after a failed open.
     */
    public ImageCacheParams params;

    /**
     * Null when memCacheEnabled is false; every memory method checks for that.
     */
    public BitmapLruCache<String, Bitmap> memoryCache;
    /**
     * Null until initDiskCache opens it, and again after closeDiskCache. Every read and write of
     * this field happens under lock.
     */
    public DiskLruCache diskCache;
    /**
     * Monitor that guards diskCache and diskCacheInitializing; disk readers wait on it and
     * initDiskCache notifies it.
     */
    public final Object lock = new Object();
    /**
     * Starts true, so disk reads block until the first initDiskCache call completes.
     */
    public boolean diskCacheInitializing = true;

    /**
     * Settings that init reads once for the memory cache and initDiskCache reads on each open.
     * Changing a size later does not resize a cache that is already built.
     */
    public static class ImageCacheParams {

        public int memCacheSize = DEFAULT_MEM_CACHE_SIZE;
        public int diskCacheSize = DEFAULT_DISK_CACHE_SIZE;

        public File diskCacheDir;
        public Bitmap.CompressFormat compressFormat = getDefaultCompressFormat();
        public int compressQuality = DEFAULT_COMPRESS_QUALITY;
        public boolean memCacheEnabled = DEFAULT_MEM_CACHE_ENABLED;
        public boolean diskCacheEnabled = DEFAULT_DISK_CACHE_ENABLED;
        public boolean clearDiskOnStart = DEFAULT_CLEAR_DISK_ON_START;
        public boolean initDiskCacheOnCreate = DEFAULT_INIT_DISK_ON_CREATE;

        public ImageCacheParams(File dir) {
            this.diskCacheDir = dir;
        }

        public ImageCacheParams(String dir) {
            this.diskCacheDir = new File(dir);
        }

        /**
         * Returns the per-app heap limit in megabytes from ActivityManager.
         */
        public static int getMemoryClass2(Context context) {
            return ((ActivityManager) context.getSystemService(
                    Context.ACTIVITY_SERVICE)).getMemoryClass();
        }

        /**
         * Accepts 0.05 to 0.8 inclusive, and affects only a cache built after this call. For
         * example, 0.25 with a memory class of 64 gives round(0.25*64*1024*1024) = 16777216 bytes.
         */
        public void setMemCacheSizePercent(Context context, float percent) {
            if (percent < 0.05f || percent > 0.8f) {
                throw new IllegalArgumentException("setMemCacheSizePercent - percent must be "
                        + "between 0.05 and 0.8 (inclusive)");
            }
            memCacheSize = Math.round(percent * getMemoryClass2(context) * 1024 * 1024);
        }

        public void setDiskCacheSize(int diskCacheSize) {
            this.diskCacheSize = diskCacheSize;
        }

        public void setMemCacheSize(int memCacheSize) {
            this.memCacheSize = memCacheSize;
        }

    }

    /**
     * Creating a new ImageCache object using the specified parameters.
     *
     * @param cacheParams The cache parameters to use to initialize the cache
     */
    public ImageCache(ImageCacheParams cacheParams) {
        init(cacheParams);
    }

    /**
     * Adds a bitmap to both memory and disk cache.
     *
     * @param data  Unique identifier for the bitmap to store
     * @param value The bitmap to store
     */
    public void addBitmapToCache(String data, Bitmap value) {
        // A null key or bitmap is ignored and neither tier is touched.
        if (data == null || value == null) {
            return;
        }

        // Add to memory cache
        if (memoryCache != null && memoryCache.get(data) == null) {
            // Stored only when the key is absent, so an existing memory entry is kept rather than
            // replaced.
            memoryCache.put(data, value);
        }

        // Disk work runs under the lock so it cannot interleave with clearDiskCache,
        // closeDiskCache or a reader using diskCache.
        synchronized (lock) {
            // Add to disk cache
            if (diskCache != null && diskCache.getDirectory() != null) {
                // Recreates the directory if it was removed while the cache was open.
                if (!diskCache.getDirectory().exists()) {
                    diskCache.getDirectory().mkdirs();
                }
                DiskLruCache.Editor editor = null;
                // Every disk add, get and remove uses this same hash, so callers always pass the
                // raw key.
                String key = CacheKeyHasher.hashKey(data);
                OutputStream out = null;
                try {
                    DiskLruCache.Snapshot snapshot = diskCache.get(key);
                    // An existing disk entry is never overwritten; on a hit the snapshot's stream
                    // is only closed.
                    if (snapshot == null) {
                        editor = diskCache.edit(key);
                        if (editor != null) {
                            out = editor.newOutputStream(DISK_CACHE_INDEX);
                            // Compresses straight into the entry's stream with the params' format
                            // and quality (JPEG at 70 by default) before committing.
                            value.compress(params.compressFormat, params.compressQuality, out);
                            editor.commit();
                            out.close();
                        }
                    } else {
                        snapshot.getInputStream(DISK_CACHE_INDEX).close();
                    }
                } catch (final IOException e) {
                    Log.e(LOG_TAG, "addBitmapToCache - " + e);
                } catch (Exception e) {
                    Log.e(LOG_TAG, "addBitmapToCache - " + e);
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * 清理图片缓存
     */
    public void clearCaches() {
        // Empties memory first, then disk; the disk step reopens an empty cache in the same
        // directory.
        clearMemoryCache();
        clearDiskCache();
    }

    public void removeFromCaches(String data) {
        // Memory removal uses the raw key and disk removal the hashed key; each step does nothing
        // if its cache is absent.
        removeFromMemoryCache(data);
        removeFromDiskCache(data);
    }

    /**
     * 清理图片缓存
     */
    public void clearDiskCache() {
        synchronized (lock) {
            // Does nothing when the disk cache is null or closed.
            if (diskCache != null && !diskCache.isClosed()) {
                diskCacheInitializing = true;
                try {
                    diskCache.delete();
                } catch (IOException e) {
                    Log.e(LOG_TAG, "clearCache - " + e);
                }
                // Must be nulled first, because initDiskCache opens a cache only when diskCache is
                // null or closed. initDiskCache then clears the flag again and wakes waiting
                // readers.
                diskCache = null;
                initDiskCache();
            }
        }
    }

    /**
     * Takes the caller's raw key and hashes it the same way addBitmapToCache does.
     */
    public void removeFromDiskCache(String key) {
        synchronized (lock) {
            if (diskCache != null && !diskCache.isClosed()) {
                try {
                    diskCache.remove(CacheKeyHasher.hashKey(key));
                } catch (IOException e) {
                    Log.e(LOG_TAG, "clearCache - " + e);
                }
            }
        }
    }

    public void clearMemoryCache() {
        if (memoryCache != null) {
            memoryCache.evictAll();
        }
    }

    public void removeFromMemoryCache(String key) {
        if (memoryCache != null) {
            memoryCache.remove(key);
        }
    }

    /** 关闭磁盘缓存 */
    public void closeDiskCache() {
        synchronized (lock) {
            if (diskCache != null) {
                try {
                    // diskCache is nulled only after a successful close; if close throws an
                    // IOException, the reference stays set.
                    if (!diskCache.isClosed()) {
                        diskCache.close();
                        diskCache = null;
                    }
                } catch (IOException e) {
                    Log.e(LOG_TAG, "close - " + e);
                }
            }
        }
    }

    public void flushDiskCache() {
        synchronized (lock) {
            if (diskCache != null) {
                try {
                    diskCache.flush();
                } catch (IOException e) {
                    Log.e(LOG_TAG, "flush - " + e);
                }
            }
        }
    }

    /**
     * Returns the decoded bitmap, or null on a miss, a null cache or an I/O error. It blocks first
     * until diskCacheInitializing is false, and waits indefinitely if initDiskCache never runs.
     */
    public Bitmap getBitmapFromDiskCache(String data) {
        final String key = CacheKeyHasher.hashKey(data);
        InputStream inputStream = null;

        synchronized (lock) {

            // Wait for disk cache to initialize
            while (diskCacheInitializing) {
                try {
                    // wait releases the lock so initDiskCache can take it and call notifyAll; an
                    // interrupt is swallowed and the flag is checked again.
                    lock.wait();
                } catch (InterruptedException e) {
                }
            }

            if (diskCache != null) {
                try {
                    DiskLruCache.Snapshot snapshot = diskCache.get(key);
                    if (snapshot != null) {
                        inputStream = snapshot.getInputStream(DISK_CACHE_INDEX);
                        if (inputStream != null) {
                            // decodeStream returns null for data it cannot decode, and that null
                            // is passed back as is. The finally block still closes the stream
                            // after this return.
                            final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                            return bitmap;
                        }
                    }
                } catch (final IOException e) {
                    Log.e(LOG_TAG, "getBitmapFromDiskCache - " + e);
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
            return null;
        }
    }

    /**
     * Looks up the raw key; returns null when the memory cache is disabled or holds no entry.
     */
    public Bitmap getBitmapFromMemoryCache(String data) {
        if (memoryCache != null) {
            final Bitmap memBitmap = memoryCache.get(data);
            if (memBitmap != null) {
                return memBitmap;
            }
        }
        return null;
    }

    /**
     * Replaces params and builds a new memory cache. The disk cache is opened here only when
     * initDiskCacheOnCreate is set.
     */
    public final void init(ImageCacheParams cacheParams) {
        params = cacheParams;

        // Set up memory cache
        if (params.memCacheEnabled) {
            memoryCache = new BitmapLruCache<String, Bitmap>(params.memCacheSize) {

                @Override
                public int sizeOf(String key, Bitmap bitmap) {
                    // Entries are weighed by BitmapCacheUtil.getBitmapSize, so memCacheSize is a
                    // budget of that measure rather than an entry count.
                    return BitmapCacheUtil.getBitmapSize(bitmap);
                }
            };
        }

        if (params.initDiskCacheOnCreate) {
            // Set up disk cache
            initDiskCache();
        }
    }

    public void initDiskCache() {
        // Set up disk cache
        synchronized (lock) {
            // Opens only when there is no cache or it was closed, so repeat calls keep an open
            // cache.
            if (diskCache == null || diskCache.isClosed()) {
                File diskCacheDir = params.diskCacheDir;

                if (params.diskCacheEnabled && diskCacheDir != null) {
                    if (!diskCacheDir.exists()) {
                        diskCacheDir.mkdirs();
                    }

                    long availableSpace = BitmapCacheUtil.getUsableSpace(diskCacheDir);
                    // Opens only if usable space exceeds the configured size. For example, with
                    // 20MB configured and 15MB free, no cache is created and diskCache stays null.
                    if (availableSpace > params.diskCacheSize) {
                        try {
                            diskCache = DiskLruCache.open(diskCacheDir, 1, 1, params.diskCacheSize);
                        } catch (IOException e) {
                            // After a failed open the directory is dropped from params, so later
                            // initDiskCache calls skip the disk cache entirely.
                            params.diskCacheDir = null;
                            Log.e(LOG_TAG, "initDiskCache - " + e);
                        }
                    }
                }
            }
            // Runs whether or not the open succeeded, so waiting readers always proceed and see
            // either a cache or null.
            diskCacheInitializing = false;
            lock.notifyAll();
        }
    }

    public static Bitmap.CompressFormat getDefaultCompressFormat() {
        return DEFAULT_COMPRESS_FORMAT;
    }

}
