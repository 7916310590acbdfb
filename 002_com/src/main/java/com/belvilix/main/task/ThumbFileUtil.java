/*
 * Stores and looks up per-message PNG thumbnails in a cache folder scoped by an id.
 * saveRecordThumb scales a bitmap down and writes <msgId>.png, and getRecordThumbPath returns that
 * file's path when it exists. Both resolve the folder through getCacheDir, so a save and a later
 * lookup find the same file only when given the same id.
 */
package com.belvilix.main.task;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public class ThumbFileUtil {
    private static final String MainDir = "GarvizaThumb";
    private static final String CacheDir = "GarvizaThumb";

    /**
     * The layout is <cache>/GarvizaThumb/<mGwId>/GarvizaThumb. External cache is preferred, and
     * internal cache is used when external is unavailable. The mkdirs result is not checked, so
     * callers test exists().
     */
    public static File getCacheDir(Context context, String mGwId) {
        File dir;
        File extDir = context.getExternalCacheDir();
        if (extDir == null) {
            dir = context.getCacheDir();
        } else {
            dir = extDir;
        }
        String path = dir.getAbsolutePath() + File.separator + MainDir + File.separator + mGwId + File.separator + CacheDir;
        File ret = new File(path);
        if (!ret.exists() || !ret.isDirectory()) {
            ret.mkdirs();
        }
        return ret;
    }

    public static boolean saveRecordThumb(Context context, String account, String msgId, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        File cacheDir = getCacheDir(context, account);
        // getCacheDir never returns null, so exists() is the real test; it is false when mkdirs
        // could not create the folder.
        if (cacheDir == null || !cacheDir.exists()) {
            return false;
        }
        int destWidth = bitmap.getWidth();
        int destHeight = bitmap.getHeight();
        // Halve the size at most twice while either side is 480 or more
        if (destWidth >= 480 || destHeight >= 480) {
            destWidth = destWidth >> 1;
            destHeight = destHeight >> 1;
            if (destWidth >= 480 || destHeight >= 480) {
                destWidth = destWidth >> 1;
                destHeight = destHeight >> 1;
            }
        }
        // An existing thumbnail with the same msgId is overwritten.
        File file = new File(cacheDir, msgId + ".png");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            Bitmap resize = Bitmap.createScaledBitmap(bitmap, destWidth, destHeight, true);
            resize.compress(Bitmap.CompressFormat.PNG, 100, fos);

            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // true only means a write was attempted, because an exception inside the try is printed
        // and not reported.
        return true;
    }

    /**
     * The argument order is (msgId, id), the reverse of saveRecordThumb's (account, msgId).
     */
    public static String getRecordThumbPath(Context context, String msgId, String devId) {
        File cacheDir = getCacheDir(context, devId);
        if (cacheDir == null || !cacheDir.exists()) {
            return null;
        }
        File file = new File(cacheDir, msgId + ".png");
        if (file.exists() && file.isFile()) {
            return file.getAbsolutePath();
        }
        return null;
    }
}
