package com.velravik.libanalytics.http.net.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips log files for upload into a "temp" folder inside the log dir; deleteTempDir removes it.
 */
public class CompressUtils {

    private static final String TEMP_DIR = "temp";

    /**
     * Zips one file, given as a path or as a name inside logDir. Returns the zip path, or "" if
     * the file does not exist.
     */
    public static String zipEvent(String logDir, String event) throws IOException {
        File file = new File(event);
        if (!file.isAbsolute()) {
            file = new File(logDir, event);
        }
        if (!file.isFile()) {
            return "";
        }
        List<File> files = new ArrayList<>();
        files.add(file);
        return zip(files, new File(tempDir(logDir), file.getName() + ".zip"));
    }

    /**
     * Zips the log files last changed between start and end (seconds or milliseconds). Returns
     * the zip path, or "" if no file falls in that window.
     */
    public static String zipLog(String logDir, long start, long end) throws IOException {
        long startMillis = toMillis(start);
        long endMillis = toMillis(end);
        List<File> files = new ArrayList<>();
        File[] children = new File(logDir).listFiles();
        if (children != null) {
            for (File child : children) {
                long modified = child.lastModified();
                if (child.isFile() && modified >= startMillis && modified <= endMillis) {
                    files.add(child);
                }
            }
        }
        if (files.isEmpty()) {
            return "";
        }
        return zip(files, new File(tempDir(logDir), "log_" + start + "_" + end + ".zip"));
    }

    public static void deleteTempDir(String logDir) {
        delete(new File(logDir, TEMP_DIR));
    }

    private static long toMillis(long time) {
        // Values below 10^11 are taken as seconds (10^11 ms is 1973).
        return time < 100000000000L ? time * 1000L : time;
    }

    private static File tempDir(String logDir) {
        File dir = new File(logDir, TEMP_DIR);
        dir.mkdirs();
        return dir;
    }

    private static String zip(List<File> files, File target) throws IOException {
        byte[] buf = new byte[8192];
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(target))) {
            for (File file : files) {
                zos.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        zos.write(buf, 0, len);
                    }
                }
                zos.closeEntry();
            }
        }
        return target.getAbsolutePath();
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
