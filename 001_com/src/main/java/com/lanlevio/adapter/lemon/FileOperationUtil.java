package com.lanlevio.adapter.lemon;

import android.os.Environment;

import com.garviza.foundation.logger.Log;

import java.io.File;
import java.io.IOException;

/**
 * File helpers for downloaded and recorded files.
 */
public final class FileOperationUtil {

    private FileOperationUtil() {
    }

    /** Deletes the file, or the folder with everything in it; true when nothing is left. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteDirectory(File dir) {
        return deleteFile(dir);
    }

    public static boolean deleteFilePath(String path) {
        return path == null || deleteFile(new File(path));
    }

    /** Deletes the files in dir named name, or, with prefix, every file whose name starts with it. */
    public static void deleteFilesByName(File dir, String name, boolean prefix) {
        File[] files = dir == null || name == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (prefix ? file.getName().startsWith(name) : file.getName().equals(name)) {
                deleteFile(file);
            }
        }
    }

    /** Deletes the files in dir whose name starts with prefix and ends with suffix. */
    public static void deleteFilesWithPrefixSuffix(File dir, String prefix, String suffix) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(prefix) && file.getName().endsWith(suffix)) {
                deleteFile(file);
            }
        }
    }

    /** Deletes the files in the folder dirPath except those whose name contains tag. */
    public static void deleteFilesExcludingTag(String dirPath, String tag) {
        File[] files = dirPath == null ? null : new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (tag == null || !file.getName().contains(tag)) {
                deleteFile(file);
            }
        }
    }

    /** Makes the folder if needed; null (logged under tag) when it cannot be made. */
    public static File ensureDirectory(File dir, String tag) {
        if (dir.isDirectory() || dir.mkdirs()) {
            return dir;
        }
        Log.e(tag, "cannot make folder " + dir);
        return null;
    }

    /** Puts a .nomedia file in the folder so the gallery does not index it. */
    public static void markNoMediaFolder(File dir) {
        File noMedia = new File(dir, ".nomedia");
        try {
            if (!noMedia.exists()) {
                noMedia.createNewFile();
            }
        } catch (IOException e) {
            Log.e("FileOperationUtil", "markNoMediaFolder " + e);
        }
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Makes the folder the file will be written in. */
    public static void createPathIfNeeded(String dirPath, String fileName) {
        File parent = new File(dirPath, fileName).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }
}
