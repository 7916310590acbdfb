/*
 * Writes a single file or a whole directory tree into a new zip archive at a destination path.
 * zipFileAtPath opens the output and stores a plain file as one entry named by its last path
 * segment, or hands a directory to zipDirectory. zipDirectory recurses and names each entry by its
 * path after the source's parent, so the top folder stays in the names. Errors are logged and
 * reported as false, and the three wrappers forward to zipFileAtPath with null for the filter they
 * do not take.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.foundation.logger.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * Returns the part after the last slash: "a/b/c.txt" gives "c.txt", "a/b/" gives "b" because
     * split drops trailing empties, and "/" splits to nothing and gives an empty string.
     */
    public static String getFileName(String fileName) {
        String[] split = fileName.split("/");
        if (split.length == 0) {
            return "";
        }
        return split[split.length - 1];
    }

    private static String LOG_TAG = "ZipUtils";

    /**
     * 创建zip文件
     *
     * @return true成功 false失败
     */

    public static boolean zipFileAtPath(String sourcePath, String destPath, String ignoreFileName,
                                        Collection<String> ignoreFileExtensions) {
        final int BUFFER = 2048;

        ZipOutputStream zos = null;
        BufferedInputStream bis = null;
        try {
            File sourceFile = new File(sourcePath);
            zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(destPath)));

            if (sourceFile.isDirectory()) {
                // The prefix is the length of the parent path: for source /data/logs it is 5, so
                // /data/logs/a.txt becomes the entry /logs/a.txt. A source with no parent gives
                // null here, which the catch turns into false.
                zipDirectory(zos, sourceFile, sourceFile.getParent().length(), ignoreFileName, ignoreFileExtensions);

            } else {
                Log.d(LOG_TAG, "zipFileAtPath " + sourceFile);
                byte data[] = new byte[BUFFER];
                FileInputStream fis = new FileInputStream(sourcePath);
                bis = new BufferedInputStream(fis, BUFFER);
                ZipEntry entry = new ZipEntry(getFileName(sourcePath));
                entry.setTime(sourceFile.lastModified()); // 设置压缩文件entry的最后修改时间
                zos.putNextEntry(entry);
                int count;
                while ((count = bis.read(data, 0, BUFFER)) != -1) {
                    zos.write(data, 0, count);
                }
                IoUtils2.closeQuietly(bis);

            }

        } catch (Exception e) {
            // Any failure, including one from zipDirectory, ends here as false, and the finally
            // still closes both streams.
            Log.e(LOG_TAG, "zipFileAtPath", e);
            return false;
        } finally {
            IoUtils2.closeQuietly(bis);
            IoUtils2.closeQuietly(zos);
        }

        return true;
    }

    public static void zipDirectory(ZipOutputStream zos, File sourceFile, int prefixLength, String ignoreFileName,
                                    Collection<String> ignoreFileExtensions) throws IOException {
        final int BUFFER = 2048;
        BufferedInputStream bis = null;

        // listFiles gives null when the path is not a readable directory, and then nothing is
        // added.
        File[] files = sourceFile.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // ignoreFileExtensions is matched against subfolder names here: a subfolder whose
                // exact name is in it is skipped with everything below it, and a null collection
                // skips none.
                if (!(ignoreFileExtensions == null || !ignoreFileExtensions.contains(file.getName()))) {
                    Log.d(LOG_TAG, "ignore zipSubFolder file=" + file);
                    continue;
                }
                zipDirectory(zos, file, prefixLength, ignoreFileName, ignoreFileExtensions);
            } else {
                // 忽略指定文件
                if (ignoreFileName != null && ignoreFileName.equals(file.getName())) {
                    continue;
                }

                byte data[] = new byte[BUFFER];
                Log.d(LOG_TAG, "zipFileAtPath file=" + file);
                String unmodifiedFilePath = file.getPath();
                // Entry names keep everything after the shared prefix, so the nesting from the top
                // folder down is kept in the archive.
                String relativePath = unmodifiedFilePath.substring(prefixLength);

                FileInputStream fis = new FileInputStream(unmodifiedFilePath);
                bis = new BufferedInputStream(fis, BUFFER);
                // The inner finally closes each input before the next file even when writing
                // throws, and the exception then goes up to the caller.
                try {
                    ZipEntry entry = new ZipEntry(relativePath);
                    entry.setTime(file.lastModified()); // 设置压缩文件entry的最后修改时间
                    zos.putNextEntry(entry);
                    int count;
                    while ((count = bis.read(data, 0, BUFFER)) != -1) {
                        zos.write(data, 0, count);
                    }
                } finally {
                    IoUtils2.closeQuietly(bis);
                }
            }
        }
    }

    @Deprecated
    public static boolean zipFileAtPathLegacy(String sourcePath, String destPath, String ignoreFileName, boolean ex) {
        return zipFileAtPath(sourcePath, destPath, ignoreFileName, null);
    }

    public static boolean zipFileAtPathExcluding(String sourcePath, String destPath,
                                                 Collection<String> ignoreFileExtensions) {
        return zipFileAtPath(sourcePath, destPath, null, ignoreFileExtensions);
    }

    @Deprecated
    public static boolean zipFileAtPathSimple(String sourcePath, String destPath, boolean ex) {
        return zipFileAtPath(sourcePath, destPath, null, null);
    }

}
