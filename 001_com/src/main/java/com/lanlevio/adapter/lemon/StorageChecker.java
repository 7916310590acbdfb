package com.lanlevio.adapter.lemon;

import android.os.Environment;
import android.os.StatFs;

/**
 * Free space on the data partition: downloads and recordings are refused when 100 MB or less is
 * left.
 */
public class StorageChecker {

    public static long getAvailableSize() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    public static boolean isStorageLow() {
        return getAvailableSize() / 1024 / 1024 <= 100;
    }

    public static boolean isNoStorage() {
        return isStorageLow();
    }

    public static boolean isStorageInsufficient() {
        return isStorageLow();
    }
}
