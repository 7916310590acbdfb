/*
 * LRU index of image files under FilePath.getImagePath(), keyed by file name with the file's byte
 * length as the value. Because sizeOf returns that length, the limit from
 * Config.getMaxImgCacheSize counts total bytes. Removing an entry deletes its file. The map is
 * saved to and restored from CacheMapPref.
 */
package com.youzan.spiderman.lru;

import com.youzan.spiderman.cache.FilePath;
import com.youzan.spiderman.utils.Logger;

import java.io.File;
import java.util.LinkedHashMap;

class ImageLruCache extends ZanLruCache<String, Long> {
    private static final String TAG = "ImageLruCache";
    private static ImageLruCache imageLruCache;
    private String cachePath;

    private ImageLruCache(int maxSize) {
        super(maxSize);
        cachePath = FilePath.getImagePath();
    }

    public static ImageLruCache instance() {
        if (imageLruCache == null) {
            imageLruCache = new ImageLruCache(Config.getMaxImgCacheSize());
        }

        return imageLruCache;
    }

    @Override
    public void entryRemoved(boolean evicted, String key, Long oldValue, Long newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
        // The key is used directly as the file name inside the image directory.
        File file = new File(cachePath, key);
        if (file.exists()) {
            if (!file.delete()) {
                Logger.e(TAG, "delete return false, file:" + file);
            }
        }
    }

    @Override
    public long sizeOf(String key, Long value) {
        // The weight is the length recorded when the entry was pushed. For example, files of 20
        // MiB and 40 MiB weigh 60 MiB together, which is above the 50 MiB default.
        return value;
    }

    //每次存储都是按顺序存储，所以恢复时也会是按顺序的
    public void restoreCacheMap() {
        // The saved map is re-inserted in its stored order.
        putCacheMap((LinkedHashMap) CacheMapPref.getImageCacheMap());
    }

    public void saveCacheMap() {
        CacheMapPref.setImageCacheMap(getCacheMap());
    }

    @Override
    public long sizeOf() {
        return 0;
    }

}
