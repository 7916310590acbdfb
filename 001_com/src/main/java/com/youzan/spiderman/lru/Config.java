/*
 * Holds the byte limits for the image, script and HTML data caches as mutable statics. When
 * FilePath reports internal storage, init halves each default: images 50→25 MiB, scripts 30→15 MiB
 * and HTML data 20→10 MiB. Each cache singleton reads its limit only once, when it is first
 * created. Calls to init or the setters after that have no effect on a cache that already exists.
 */
package com.youzan.spiderman.lru;

import com.youzan.spiderman.cache.FilePath;

public class Config {

    private static final int BITMAP_CACHE_SIZE = 50 * 1024 * 1024;   // 50M

    private static final int SCRIPT_CACHE_SIZE = 30 * 1024 * 1024;   // 30M

    private static final int YZ_HTML_DATA_CACHE_SIZE = 20 * 1024 * 1024;

    private static int mMaxImgCacheSize = BITMAP_CACHE_SIZE;

    private static int mMaxScriptCacheSize = SCRIPT_CACHE_SIZE;

    private static int mMaxHtmlDataCacheSize = YZ_HTML_DATA_CACHE_SIZE;

    /**
     * Values are left untouched off internal storage. On internal storage, calling init after a
     * setter overwrites the value that setter stored.
     */
    public static void init() {
        if (FilePath.isInternal()) {
            mMaxImgCacheSize = 25 * 1024 * 1024;
            mMaxScriptCacheSize = 15 * 1024 * 1024;
            mMaxHtmlDataCacheSize = 10 * 1024 * 1024;
        }
    }

    public static int getMaxImgCacheSize() {
        return mMaxImgCacheSize;
    }

    public static int getMaxScriptCacheSize() {
        return mMaxScriptCacheSize;
    }

    public static int getYzHtmlDataCacheSize() {
        return mMaxHtmlDataCacheSize;
    }

    public static void setMaxImgCacheSize(int mMaxImgCacheSize) {
        Config.mMaxImgCacheSize = mMaxImgCacheSize;
    }

    public static void setMaxScriptCacheSize(int mMaxScriptCacheSize) {
        Config.mMaxScriptCacheSize = mMaxScriptCacheSize;
    }

    public static void setYzHtmlDataCacheSize(int mMaxHtmlDataCacheSize) {
        Config.mMaxHtmlDataCacheSize = mMaxHtmlDataCacheSize;
    }
}
