/*
 * Stores and finds thumbnail PNG files, one per push id, in a cache directory per account.
 * saveRecordThumb scales a bitmap down and writes it as <pushId>.png, and getRecordThumbPath
 * returns that file's absolute path when it exists. Both resolve the directory through
 * getCacheDir, which creates it if needed.
 */
package com.velravik.video.thumb.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class ThumbFileUtil {
  private static final String CacheDir = "GarvizaThumb";
  private static final String MainDir = "GarvizaThumb";// 这个是所有宁要操作的文件的 根目录。之后的子文件可由此创建


  /**
   * Path is <external storage or app cache>/GarvizaThumb/<accountId>/GarvizaThumb. The app cache
   * is used when external storage is not mounted, and the directory is created if missing.
   */
  public static File getCacheDir(Context context, String accountId) {
    String path;
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + MainDir + File.separator +accountId + File.separator + CacheDir;
    } else {
      path = context.getCacheDir().getAbsolutePath() + File.separator + MainDir + File.separator + accountId + File.separator +CacheDir;
    }
    File cachePath = new File(path);
    // The result of mkdirs is not checked; callers test exists afterwards instead.
    if (!cachePath.exists() || !cachePath.isDirectory()) {
      cachePath.mkdirs();
    }
    return cachePath;
  }


  /**
   * Returns false for a null bitmap or when the directory does not exist after getCacheDir.
   */
  public static boolean saveRecordThumb(Context context, String accountId, String pushId, Bitmap bitmap) {
    if (bitmap == null) {
      return false;
    }
    File f = getCacheDir(context, accountId);
    if (f != null && f.exists()) {
      int newWidth = bitmap.getWidth();
      int newHeight = bitmap.getHeight();
      // Both sides are halved once if either is at least 480, and once more if either still is:
      // 1920x1080 becomes 960x540 and then 480x270, 800x400 becomes 400x200, and 400x300 stays as
      // it is.
      if (newWidth >= 480 || newHeight >= 480) {
        newWidth >>= 1;
        newHeight >>= 1;
        if (newWidth >= 480 || newHeight >= 480) {
          newWidth >>= 1;
          newHeight >>= 1;
        }
      }
      File file = new File(f, pushId + ".png");
      FileOutputStream out = null;
      // A failed open, compress or flush is only printed, and true is still returned. True
      // therefore means the directory existed, not that the file was written.
      try {
        out = new FileOutputStream(file);
        Bitmap resultBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.flush();
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        // Closed in finally so the stream is released on both the success and the exception path.
        if (out != null) {
          try {
            out.close();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
      return true;
    }
    return false;
  }

  /**
   * Takes pushId before accountId, the reverse of saveRecordThumb; returns null when the directory
   * or a regular file named <pushId>.png is missing.
   */
  public static String getRecordThumbPath(Context context, String pushId, String accountId) {
    File f = getCacheDir(context, accountId);
    if (f != null && f.exists()) {
      File file = new File(f, pushId + ".png");
      if (file.exists() && file.isFile()) {
        return file.getAbsolutePath();
      }
    }

    return null;
  }

}
