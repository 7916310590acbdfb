/*
 * Deletes a file by path, choosing the route by SDK level. On API 29 and up it first asks
 * MediaStore to remove the matching row and falls back to File.delete(). Below API 29 it calls
 * File.delete() directly, and either route returns true only when something was removed.
 */
package com.garviza.video.plugin.c314.setting.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.garviza.foundation.logger.Log;

import java.io.File;

public class FileDeletionHelperForQ {
    public static final String TAG = "FileDeletionHelperForQ";
    public static boolean deleteFile(Context context, String filePath) {
        boolean deleteSuccess;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android Q (API 29) 及以上版本
            deleteSuccess = deleteFileScopedStorage(context, filePath);
        } else {
            // Android Q (API 29) 以下版本
            deleteSuccess = deleteFileLegacy(filePath);
        }
        return deleteSuccess;
    }

    // 删除外部存储的文件
    private static boolean deleteFileScopedStorage(Context context, String filePath) {
        File file = new File(filePath);
        ContentResolver contentResolver = context.getContentResolver();
        // Targets the primary external volume of the MediaStore files table, so only entries
        // indexed there can match.
        Uri uri = MediaStore.Files.getContentUri("external_primary");
        String selection = MediaStore.Files.FileColumns.DATA + " = ?";
        // Rows are matched on the DATA column by absolute path, so a relative filePath is first
        // resolved against the process working directory.
        String[] selectionArgs = new String[]{file.getAbsolutePath()};
        try {
            int rowsDeleted = contentResolver.delete(uri, selection, selectionArgs);
            Log.e(TAG, "deleteFileScopedStorage: rowsDeleted = <" + rowsDeleted + ">");
            if (rowsDeleted > 0) {
                return true;
            } else {
                // 如果未删除任何行，尝试直接删除文件
                if (file.isFile() && file.exists()) {
                    boolean isDeleted = file.delete();
                    Log.e(TAG, "deleteFileScopedStorage: delete = <" + isDeleted + ">");
                    return isDeleted;
                }
            }
        } catch (Exception e) {
            // An exception from the resolver or from the file delete is logged and swallowed, so
            // the result is false.
            Log.e(TAG, "deleteFileScopedStorage: e = <" + e.getMessage() + ">");
            e.printStackTrace();
        }
        return false;
    }

    // 在 Android Q 以下版本删除文件
    private static boolean deleteFileLegacy(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }
}
