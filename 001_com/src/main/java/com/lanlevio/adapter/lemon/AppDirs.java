package com.lanlevio.adapter.lemon;

import android.content.Context;

import java.io.File;

/**
 * The app's private folders (not shown in the gallery): per device (by gallery id), per device
 * cache, and the shared preview folder. Shared pictures are under FilePathUtil.getSharedPictureDir.
 */
public final class AppDirs {

    private AppDirs() {
    }

    /** A gallery id longer than 16 characters keeps its first 16, as the picture folders do. */
    public static String getDeviceFolderName(String deviceGalleryId) {
        return deviceGalleryId.length() > 16 ? deviceGalleryId.substring(0, 16) : deviceGalleryId;
    }

    /** App-private files root: external files dir when there is one, else internal files. */
    public static File getPreviewDir(Context context) {
        File base = context.getExternalFilesDir(null);
        return new File(base != null ? base : context.getFilesDir(), FilePathUtil.ROOT_DIR_NAME);
    }

    public static File getDeviceDir(Context context, String deviceGalleryId) {
        return new File(getPreviewDir(context), getDeviceFolderName(deviceGalleryId));
    }

    public static File getDeviceCacheDir(Context context, String deviceGalleryId) {
        return new File(context.getCacheDir(), getDeviceFolderName(deviceGalleryId));
    }
}
