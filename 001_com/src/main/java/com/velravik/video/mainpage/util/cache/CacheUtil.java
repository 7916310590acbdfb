package com.velravik.video.mainpage.util.cache;

import com.velravik.video.mainpage.util.MainFileUtil;

/**
 * Keys and file names for the main page's memory and disk caches.
 */
public class CacheUtil {

    /** MD5 of the key as hex, safe to use as a disk cache file name. */
    public static String hashKeyForDisk(String key) {
        return MainFileUtil.hashKeyForMd5(key);
    }

    /** The text after the file name's last dot, or "" when it has none. */
    public static String getFileExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }
}
