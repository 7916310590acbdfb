package com.garviza.foundation.util;

import com.garviza.foundation.logger.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * zip 文件操作工具类
 */

public class ZipUtils {
    private static final String TAG = "ZipUtils";

    /**
     * Same as the three-argument form, but no file name is excluded.
     */
    public static boolean zipFileAtPath(String srcData, String destFile) {
        return zipFileAtPath(srcData, destFile, null);
    }

    /**
     * Writes srcData, a single file or a whole directory tree, into destFile. Returns true on
     * success. Any exception is logged and gives false, and out is closed in every case.
     */
    public static boolean zipFileAtPath(String srcData, String destFile, String extra) {
        ZipOutputStream out = null;
        try {
            File f = new File(srcData);
            out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(destFile)));
            if (f.isDirectory()) {
                // Entry names are cut at the parent's path length, so they start with the folder's
                // own name. For "/a/logs" the parent "/a" has length 2, and "/a/logs/x.txt" is
                // stored as "/logs/x.txt". A path with no parent makes getParent() null, and the
                // exception ends in false.
                zipSubFolder(out, f, f.getParent().length(), extra);
            } else {
                Log.d(TAG, "zipFileAtPath " + f);

                final int BUFFER = 2048;
                byte data[] = new byte[BUFFER];

                int count;
                FileInputStream fi = new FileInputStream(srcData);
                BufferedInputStream origin = new BufferedInputStream(fi, BUFFER);
                try {
                    // A single file is stored under its last '/' segment only, so no directory part
                    // goes into the archive.
                    ZipEntry entry = new ZipEntry(getLastPathComponent(srcData));
                    entry.setTime(f.lastModified());
                    out.putNextEntry(entry);
                    while ((count = origin.read(data, 0, BUFFER)) != -1) {
                        out.write(data, 0, count);
                    }
                } finally {
                    IoUtil.closeQuietly(origin);
                }
            }
            return true;
        }catch (Exception e){
            Log.e(TAG, "zipFileAtPath", e);
        } finally{
            IoUtil.closeQuietly(out);
        }
        return false;
    }

    private static final int BUFFER = 2048;

    private static void zipSubFolder(ZipOutputStream out, File folder, int basePathLength, String extraName) throws IOException {
        // listFiles() returns null for an unreadable folder. The resulting exception reaches
        // zipFileAtPath and gives false.
        File[] fileList = folder.listFiles();
        BufferedInputStream origin;
        for (File file : fileList) {
            if (file.isDirectory()) {
                zipSubFolder(out, file, basePathLength, extraName);
            } else {
                // Only the file name is compared, so a file with that name is skipped at every
                // depth. A directory with that name is still walked.
                if (extraName != null && extraName.equals(file.getName())) {
                    continue;
                }
                byte data[] = new byte[BUFFER];
                Log.d(TAG, "zipFileAtPath file=" + file);
                String unmodifiedFilePath = file.getPath();
                String relativePath = unmodifiedFilePath.substring(basePathLength);
                FileInputStream fi = new FileInputStream(unmodifiedFilePath);
                origin = new BufferedInputStream(fi, BUFFER);

                try {
                    ZipEntry entry = new ZipEntry(relativePath);
                    entry.setTime(file.lastModified());
                    out.putNextEntry(entry);
                    int count;
                    while ((count = origin.read(data, 0, BUFFER)) != -1) {
                        out.write(data, 0, count);
                    }
                } finally {
                    IoUtil.closeQuietly(origin);
                }
            }
        }
    }

    /**
     * Splits on '/'. "a/b/c.txt" gives "c.txt". "a/b/" gives "b" because split drops trailing
     * empty strings. "/" yields no segments and gives "".
     */
    public static String getLastPathComponent(String filePath) {
        String[] segments = filePath.split("/");
        if (segments.length == 0)
            return "";
        String lastPathComponent = segments[segments.length - 1];
        return lastPathComponent;
    }
}
