/*
 * Finds or creates per-id cache directories and saves or looks up PNG thumbnails in them.
 * getCacheDir(Context, p) prefers the app's external cache directory and falls back to internal
 * cache. getCacheDir(String) builds its own path under the external storage root or the app cache.
 * getRecordThumbPath and saveRecordThumb both go through getCacheDir(String), so a thumbnail saved
 * with an id and tag is found again with the same id and tag.
 */
package com.zendanor.video.message.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import app.VelravikApplication;

import java.io.File;
import java.io.FileOutputStream;

public class MessageFileUtil {

    private static final String MAIN_DIR = "com.velravik.video";

    /**
     * Folder name under the storage root; changing it moves where thumbnails are written and
     * looked up.
     */
    private static final String MainDir = "VelravikCamera";

    private static final String CacheDir = "VelravikCache";

    public static String getWarningMessageThumbnailsPath(String DeviceID) {
        return null;
    }


    /**
     * A mounted medium can still give a null external cache dir, so the fallback is needed on both
     * branches.
     */
    public static File getCacheDir(Context context, String p) {
        if (Environment.getExternalStorageState().equals(  Environment.MEDIA_MOUNTED )) {
            File file = getExternalCacheDir(context,p);
            if (file != null) {
                return file;
            } else {
                return getInternalCacheDir(context,p);
            }
        } else {
            return getInternalCacheDir(context,p);
        }
    }

    public static File getInternalCacheDir(Context context, String p) {
        File file = context.getCacheDir();
        File cacheDirFile = new File(file, p);

        // mkdirs() returns false when the folder already exists, so isDirectory() accepts an
        // existing folder; null only when neither holds.
        if (cacheDirFile.mkdirs() || cacheDirFile.isDirectory()) {
            return cacheDirFile;
        }
        return null;
    }


    public static File getExternalCacheDir(Context context, String p) {
        File file = context.getExternalCacheDir();
        // Context.getExternalCacheDir() returns null when shared storage is unavailable.
        if (file == null) {
            return null;
        }
        File cacheDirFile = new File(file, p);
        if (cacheDirFile.mkdirs() || cacheDirFile.isDirectory()) {
            return cacheDirFile;
        }
        return null;
    }

    public static String getRecordThumbPath(String tag, String uid) {
        File cacheDirFile = getCacheDir(uid);

        // getCacheDir(String) never returns null, so exists() is the real test of whether the
        // folder could be made.
        if (cacheDirFile == null || !cacheDirFile.exists()) {
            return null;
        }
        // The file name must match the tag + ".png" naming used by saveRecordThumb.
        File pictureFile = new File(cacheDirFile, tag
                + ".png");
        if (pictureFile.exists() && pictureFile.isFile()) {
            return pictureFile.getAbsolutePath();
        }
        return null;
    }

    /**
     * Layout is <external storage root or app cache>/VelravikCamera/<p>/VelravikCache. The File is
     * returned even if mkdirs() fails, so callers check exists().
     */
    public static File getCacheDir(String p) {
        String dir = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED) ? // 判断sd卡是否存在
                Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + MainDir + File.separator + p +File.separator+ CacheDir : VelravikApplication.get().getCacheDir()
                .getAbsolutePath()
                + File.separator + MainDir + File.separator + p +File.separator+ CacheDir;

        File file = new File(dir);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return file;
    }

    public static boolean saveRecordThumb(String p, String tag,
                                          Bitmap pic) {
        if (pic == null) {
            return false;
        }
        File cacheDirFile = getCacheDir(p);

        if (cacheDirFile == null || !cacheDirFile.exists()) {
            return false;
        }

        int width = pic.getWidth();
        int height = pic.getHeight();

        // Halves at most twice while either side is at least 480, e.g. 1920x1080 becomes 960x540,
        // then 480x270; 3840x2160 stops at 960x540; 400x300 is kept as is.
        if (width >= 480 || height >= 480) {
            width >>= 1;
            height >>= 1;
            if (width >= 480 || height >= 480) {
                width >>= 1;
                height >>= 1;
            }
        }

        File file = new File(cacheDirFile, tag +".png");

        FileOutputStream f = null;
        try {
            f = new FileOutputStream(file);
            Bitmap thumbBitmap = Bitmap.createScaledBitmap(pic, width,
                    height, true);
            // PNG is lossless, so the quality value 100 has no effect.
            thumbBitmap.compress(Bitmap.CompressFormat.PNG, 100, f);
            f.flush();
            f.close();
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            // Closes the stream when an exception skipped the close inside the try.
            if (f != null) {
                try {
                    f.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return true;
    }

}
