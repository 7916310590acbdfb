/*
 * Writes a zip archive at destPath from either one file or a whole directory tree, and returns
 * false instead of throwing when any step fails. A directory goes through zipSubFolder, which
 * recurses and names each entry by its path after the source's parent directory, so the folder's
 * own name stays in the archive. A single file becomes one entry named by getLastPathComponent.
 * Both paths copy bytes through a 2048-byte buffer and keep each file's modification time.
 */
package com.garviza.video.plugin.c314.utils;

import com.garviza.foundation.logger.Log;
import com.garviza.foundation.util.IoUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * Same as the three-argument form with no file excluded.
     */
    public static boolean zipFileAtPath(String sourcePath, String destPath) {
        return zipFileAtPath(sourcePath, destPath, null);
    }
    /**
     * 打包压缩
     * @param sourcePath 源文件文件夹
     * @param destPath 目标文件路径
     * @param exclude 要跳过的文件名，可为 null
     * @return true/false
     */
    public static boolean zipFileAtPath(String sourcePath, String destPath, String exclude) {
        final int BUFFER = 2048;
        ZipOutputStream zos = null;
        boolean res = false;

        try {
            File sourceFile = new File(sourcePath);
            // The destination is opened before the source is read, so a later failure can still
            // leave a file at destPath.
            zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(destPath)));

            if (sourceFile.isDirectory()) {
                // basePathLength is the length of the parent path's text. For example, source
                // "/a/b" has parent "/a" (length 2), so "/a/b/c.txt" becomes entry "/b/c.txt".
                zipSubFolder(zos, sourceFile, sourceFile.getParent().length(), exclude);
            } else {
                Log.d("ZipUtils", "zipFileAtPath " + sourceFile);
                byte data[] = new byte[BUFFER];
                FileInputStream fi = new FileInputStream(sourcePath);
                BufferedInputStream origin = new BufferedInputStream(fi, BUFFER);
                try {
                    // The exclude name is not checked on this branch, and the entry name is only
                    // the part after the last slash.
                    ZipEntry entry = new ZipEntry(getLastPathComponent(sourcePath));

                    entry.setTime(sourceFile.lastModified()); // 设置最后修改时间

                    zos.putNextEntry(entry);

                    int count;
                    while ((count = origin.read(data, 0, BUFFER)) != -1) {
                        zos.write(data, 0, count);
                    }
                } finally {
                    IoUtil.closeQuietly(origin);
                }
            }
            // Reached only when every step succeeded; any exception is logged and leaves res
            // false.
            res = true;
        } catch (Exception e) {
            Log.e("ZipUtils", "zipFileAtPath", e);
        } finally {
            // Closing the ZipOutputStream also finishes the archive, and it runs on both the
            // success and the failure path.
            IoUtil.closeQuietly(zos);
        }
        return res;
    }

    /**
     * Walks the folder depth first and adds one entry per regular file. Directories get no entries
     * of their own, so empty directories are absent from the archive. exclude is compared with the
     * bare file name at every depth, so it skips each file of that name anywhere in the tree but
     * never a directory.
     */
    private static void zipSubFolder(ZipOutputStream out, File folder, int basePathLength, String exclude)  throws IOException {
        final int BUFFER = 2048;

        File[] fileList = folder.listFiles();
        BufferedInputStream origin;
        for (File file : fileList) {
            if (file.isDirectory()) {
                zipSubFolder(out, file, basePathLength, exclude);
            } else {
                if (exclude == null || !exclude.equals(file.getName())) {
                    byte data[] = new byte[BUFFER];
                    Log.d("ZipUtils", "zipFileAtPath " + "file=" + file);
                    String unmodifiedFilePath = file.getPath();
                    String relativePath = unmodifiedFilePath.substring(basePathLength);
                    FileInputStream fi = new FileInputStream(unmodifiedFilePath);
                    origin = new BufferedInputStream(fi, BUFFER);
                    try {
                        ZipEntry entry = new ZipEntry(relativePath);

                        entry.setTime(file.lastModified()); // 设置最后修改时间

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
    }

    /**
     * 获得文件的名字
     */
    public static String getLastPathComponent(String inPath) {
        // Splitting on "/" drops trailing empty pieces, so "dir/name/" gives "name". Only a string
        // made of slashes, such as "/", yields no pieces and takes the empty return.
        String[] tokenizer = inPath.split("/");
        if (tokenizer.length == 0) {
            return "";
        }
        String fileName = tokenizer[tokenizer.length - 1];
        return fileName;
    }
}
