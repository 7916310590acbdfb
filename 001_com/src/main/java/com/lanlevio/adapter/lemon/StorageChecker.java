package com.lanlevio.adapter.lemon;

import com.zendanor.video.base.context.BaseApplication;

/**
 * Free space on the data partition, where the app's files are: downloads and recordings are
 * refused when 100 MB or less is left.
 */
public class StorageChecker {

    public static long getAvailableSize() {
        return BaseApplication.mContext.getFilesDir().getUsableSpace();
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
