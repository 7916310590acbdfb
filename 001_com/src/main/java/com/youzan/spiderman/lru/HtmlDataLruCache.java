/*
 * LRU index of cached HTML pages, where one key names both a content file and a header file. When
 * an entry leaves the map, both files are deleted. The map is saved to and restored from
 * CacheMapPref. Unlike the image and script caches, this class does not override sizeOf(key,
 * value).
 */
package com.youzan.spiderman.lru;

import com.youzan.spiderman.cache.FilePath;
import com.youzan.spiderman.utils.Logger;

import java.io.File;
import java.util.LinkedHashMap;

class HtmlDataLruCache extends ZanLruCache<String, Long> {
    private static final String TAG = "HtmlDataLruCache";

    private static HtmlDataLruCache htmlLruCache;
    private String htmlHeaderCachePath ;
    private String htmlContentCachePath;

    private HtmlDataLruCache(long maxSize) {
        super(maxSize);
        htmlHeaderCachePath = FilePath.getHtmlHeaderPath();
        htmlContentCachePath = FilePath.getHtmlContentPath();
    }

    public static HtmlDataLruCache instance() {
        if (htmlLruCache == null) {
            // The limit is read from Config only on this first call, so later Config changes do
            // not reach this instance.
            htmlLruCache = new HtmlDataLruCache(Config.getYzHtmlDataCacheSize());
        }

        return htmlLruCache;
    }

    @Override
    public void entryRemoved(boolean evicted, String key, Long oldValue, Long newValue) {
        // The two files are deleted independently. A failed delete is only logged, and the key
        // stays out of the map either way.
        super.entryRemoved(evicted, key, oldValue, newValue);
        //delete files
        File htmlContent = new File(htmlContentCachePath, key);
        File htmlHeader = new File(htmlHeaderCachePath, key);
        if (htmlContent.exists()) {
            if (!htmlContent.delete()) {
                Logger.e(TAG, "delete return false, file: " + htmlContent);
            }
        }
        if (htmlHeader.exists()) {
            if (!htmlHeader.delete()) {
                Logger.e(TAG, "delete return false, file: " + htmlHeader);
            }
        }
    }

    //每次存储都是按顺序存储，所以恢复时也会是按顺序的
    public void restoreCacheMap() {
        // The raw cast requires the stored map to be a LinkedHashMap; its iteration order is the
        // order in which entries go back into the cache.
        putCacheMap((LinkedHashMap) CacheMapPref.getHtmlDataCacheMap());
    }

    public void saveCacheMap() {
        CacheMapPref.setHtmlDataCacheMap(getCacheMap());
    }

    @Override
    public long sizeOf() {
        return 0;
    }
}
