package com.lanlevio.adapter.lemon;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import java.util.List;

import kotlin.Pair;

/**
 * Storage rules for saving pictures: from Android 10 (scoped storage) pictures go through the
 * MediaStore (MediaFileController) and need no storage permission; older systems, or an app still
 * on legacy external storage, read and write files directly.
 */
public class ImageSaver {

    /** Android 10 or later. */
    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isScopedStorage() {
        return isAndroidQ();
    }

    /** Direct file access to external storage (always below Android 10). */
    public static boolean hasLegacyStorage() {
        return !isAndroidQ() || Environment.isExternalStorageLegacy();
    }

    public static boolean isExternalStorageLegacy() {
        return hasLegacyStorage();
    }

    public static boolean isLegacyExternalStorage() {
        return hasLegacyStorage();
    }

    public static boolean canSaveWithoutPermission() {
        return isAndroidQ();
    }

    /** Each pair is the target file path and its bitmap. */
    public static void saveImages(List<Pair<String, Bitmap>> images, Activity activity) {
        GallerySaver.INSTANCE.saveImages(images, activity);
    }
}
