/*
 * Reports free bytes on the internal data partition and whether that space is 100 MiB or less.
 */
package com.garviza.video.plugin.c314.utils;

import android.os.Environment;
import android.os.StatFs;

import com.garviza.foundation.logger.Log;

public class StorageUtil {

    private static final String TAG = "StorageUtil";

    /**
     * 获取存储可用空间大小byte
     */
    public static long getAvailableSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes();
    }


    /**
     * 检查存储空间大小
     */
    public static boolean checkStorageSizeLessThan100M() {
        Log.e(TAG, "checkStorageSize,SIZE = " + getAvailableSize());
        // Integer division truncates, so 100.9 MiB counts as 100 and returns true.
        if (getAvailableSize() / 1024 / 1024 <= 100) {
            return true;
        } else {
            return false;
        }
    }

}
