/*
 * Static logging helpers, each behind its own mutable flag shared by all callers. Command messages
 * go to logcat, and logCmd also appends them through saveLog to a per-day text file in a fixed
 * directory on external storage. Data and byte-array messages go only to logcat. debug_cmd starts
 * on, while debug_data and debug_array start off, and debug_array has no setter here. update
 * prunes that directory on a background thread.
 */
package com.velravik.sdk.device.util;

import android.os.Environment;
import android.text.TextUtils;

import com.garviza.foundation.logger.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class LogTool {

    private static final String LOG_CMD = "Velravik-JNI-CMD";
    private static final String LOG_DATA = "Velravik-JNI-DATA";


    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss:SSS", Locale.US);

    private static boolean debug_cmd = true;
    private static boolean debug_data = false;

    private static boolean debug_array = false;

    public final static void setDebugCmd(boolean isDebug) {
        LogTool.debug_cmd = isDebug;
    }

    public final static void setDebugData(boolean isDebug) {
        LogTool.debug_data = isDebug;
    }

    /**
     * The file write runs on the caller's thread on every call while debug_cmd is on. Because
     * saveLog is synchronized, callers on different threads wait for one another here.
     */
    public final static void logCmd(String message) {
        if (debug_cmd) {
            Log.i(LOG_CMD, message);
            saveLog(message);
        }
    }

    public final static void logData(String message) {
        if (debug_data) {
            Log.e(LOG_DATA, message);
        }
    }

    /**
     * Gated by the command flag, like logCmd, but it only reaches logcat and never writes to the
     * file.
     */
    public static void logError(String message) {
        if (debug_cmd) {
            Log.e(LOG_CMD, message);
        }
    }

    /**
     * Each byte is appended as a signed decimal plus a space, and a chunk is logged once the
     * builder reaches 100 characters. With 40 bytes of -1 (3 characters each), the first chunk is
     * logged after 34 bytes (102 characters) and the last 6 follow in the final call. The final
     * call runs even when the remainder is empty.
     */
    public static void logArray(byte[] array) {
        if (debug_array) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < array.length; i++) {
                sb.append(array[i] + " ");
                if (sb.length() >= 100) {
                    Log.d(LOG_DATA,sb.toString());
                    sb = new StringBuilder();
                }
            }
            Log.d(LOG_DATA, sb.toString());
        }
    }
    /**
     * Each line is the current time, "------", then the message after replaceLog masking. The
     * FileWriter opens in append mode, so the day's file grows. An IOException is printed and the
     * message is dropped without being rethrown.
     */
    public static synchronized void saveLog(String log){
        String filePath = getSaveDirPath();
        filePath += File.separator + getFileName();
        PrintWriter writer = null;
        FileWriter fileWriter = null;
        try {
            log = replaceLog(log);
            fileWriter = new FileWriter(filePath, true);
            writer = new PrintWriter(new BufferedWriter(fileWriter));
            writer.write(getCurrentTime() + "------");
            writer.write(log);
            writer.write("\n");
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (writer != null) {
                writer.close();
            }
        }
    }

    /**
     * Creates the directory on each call when it is missing. The mkdirs result is ignored, so a
     * failure only shows up later as an IOException when the file is opened.
     */
    private static String getSaveDirPath(){
        String fileSaveDir = Environment.getExternalStorageDirectory() + File.separator + "Huawei" + File.separator + "SmartHome" + File.separator + "pluginDevLog";
        File file = new File(fileSaveDir);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return fileSaveDir;
    }

    /**
     * A new file name is produced for each calendar day in the default time zone, so saveLog
     * switches files at midnight.
     */
    public static String getFileName() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        return format.format(date) + ".txt";
    }

    public static String getCurrentTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        return format.format(date);
    }

    private static void writeFile(String content) {
        if (debug_cmd) return;
        String filePath = Environment.getExternalStorageDirectory() + File.separator + "Huawei" + File.separator + "SmartHome" + File.separator + "pluginDevLog";
        FileWriter writer = null;
        File file = new File(filePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            writer = new FileWriter(filePath, true);
            writer.append(dateFormat.format(new Date()) + " " + content);
            writer.append("\n");
            writer.flush();
            writer.close();
        } catch(IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts a new thread on every call, so pruning never blocks the caller.
     */
    public static void update() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                orderByLength(getSaveDirPath());
            }
        }.start();
    }


    public static void orderByLength(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        // listFiles returns null when the path is not a directory or cannot be read, and the null
        // check turns that case into doing nothing.
        File[] files = file.listFiles();
        if ((files != null) && (files.length > 1)) {
            // Sorts by last-modified time, oldest first, so the deletions below remove the oldest
            // files.
            Arrays.sort(files, new Comparator<File>()
            {
                public int compare(File f1, File f2)
                {
                    // Returns the sign of the long difference instead of casting it to int, which
                    // could overflow for large time gaps.
                    long diff = f1.lastModified() - f2.lastModified();
                    if (diff > 0)
                        return 1;
                    else if (diff == 0)
                        return 0;
                    else
                        return -1;
                }
                public boolean equals(Object obj)
                {
                    return true;
                }
            });
            if (files.length <= 5) {
                return;
            }
            // keep only the five most recently modified files
            int leng = files.length;
            // With 8 files this deletes indices 0 to 2. The result of delete is ignored.
            for (int i = 0; i < leng - 5; i++) {
                files[i].delete();
            }
        }
    }
    /**
     * The substring checks are case-sensitive, and any match replaces the whole message with
     * "******", not just the matching part. Short keys such as "sn" and "key" also match inside
     * other words, for example "snapshot" or "monkey".
     */
    private static String replaceLog(String log) {
        if (!TextUtils.isEmpty(log) && (
                log.contains("token")
                || log.contains("location")
                || log.contains("key")
                || log.contains("Secret")
                || log.contains("AccessToken")
                || log.contains("devid")
                || log.contains("device_id")
                || log.contains("sn")
                || log.contains("user_id")
        )) {
            log = "******";
        }
        return log;
    }
}
