package com.garviza.foundation.logger;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * App log over android.util.Log. Once a LoggerManager is built, lines at or above its level also go
 * to the log file under getRootDir(), and logcat output follows its enableLogcat setting. save()
 * always writes to the file.
 */
public final class Log {
    private static final int CHUNK = 4000;

    static volatile LoggerManager manager;

    private Log() {
    }

    public static int v(String tag, String msg) {
        return println(android.util.Log.VERBOSE, tag, msg, null, false);
    }

    public static int v(String tag, String msg, Throwable tr) {
        return println(android.util.Log.VERBOSE, tag, msg, tr, false);
    }

    public static int d(String tag, String msg) {
        return println(android.util.Log.DEBUG, tag, msg, null, false);
    }

    public static int d(String tag, String msg, Throwable tr) {
        return println(android.util.Log.DEBUG, tag, msg, tr, false);
    }

    public static int i(String tag, String msg) {
        return println(android.util.Log.INFO, tag, msg, null, false);
    }

    public static int i(String tag, String msg, Throwable tr) {
        return println(android.util.Log.INFO, tag, msg, tr, false);
    }

    public static int w(String tag, String msg) {
        return println(android.util.Log.WARN, tag, msg, null, false);
    }

    public static int w(String tag, String msg, Throwable tr) {
        return println(android.util.Log.WARN, tag, msg, tr, false);
    }

    public static int w(String tag, Throwable tr) {
        return println(android.util.Log.WARN, tag, "", tr, false);
    }

    public static int e(String tag, String msg) {
        return println(android.util.Log.ERROR, tag, msg, null, false);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return println(android.util.Log.ERROR, tag, msg, tr, false);
    }

    public static int wtf(String tag, String msg) {
        return println(android.util.Log.ASSERT, tag, msg, null, false);
    }

    public static int wtf(String tag, String msg, Throwable tr) {
        return println(android.util.Log.ASSERT, tag, msg, tr, false);
    }

    public static int wtf(String tag, Throwable tr) {
        return println(android.util.Log.ASSERT, tag, "", tr, false);
    }

    /** Written to the log file whatever the level. */
    public static int save(String tag, String msg) {
        return println(android.util.Log.INFO, tag, msg, null, true);
    }

    public static int save(String tag, String msg, Throwable tr) {
        return println(android.util.Log.INFO, tag, msg, tr, true);
    }

    /** Forced file line, as save(). */
    public static int f(String tag, String msg) {
        return save(tag, msg);
    }

    public static int f(String tag, String msg, Throwable tr) {
        return save(tag, msg, tr);
    }

    /** Debug line; with the debug tracer on, the caller's stack follows it. */
    public static int dTrace(String tag, String msg) {
        LoggerManager m = manager;
        return println(android.util.Log.DEBUG, tag, msg, m != null && m.debugTracer ? new Throwable("trace") : null, false);
    }

    /** Debug output of a long message, in pieces that fit a logcat line. */
    public static void dAll(String tag, String msg) {
        if (msg == null || msg.length() <= CHUNK) {
            d(tag, msg);
            return;
        }
        for (int i = 0; i < msg.length(); i += CHUNK) {
            d(tag, msg.substring(i, Math.min(msg.length(), i + CHUNK)));
        }
    }

    public static int test(String tag, String msg) {
        return d(tag, msg);
    }

    /** Waits until the lines logged so far are in the file. */
    public static void flush() {
        LoggerManager m = manager;
        if (m != null) {
            m.flush();
        }
    }

    /** Folder of the log files, or null before a LoggerManager is built. */
    public static String getRootDir() {
        LoggerManager m = manager;
        return m == null ? null : m.folder.getAbsolutePath();
    }

    public static File getCurrentLogFile() {
        LoggerManager m = manager;
        return m == null ? null : m.currentFile();
    }

    public static String getStackTraceString(Throwable tr) {
        return android.util.Log.getStackTraceString(tr);
    }

    /**
     * Log file prefix for a process: the prefix itself for the main process, with the process
     * suffix (after ':') added for the others.
     */
    public static String getLogFolderByProcess(Context context, String processName, String prefix) {
        if (TextUtils.isEmpty(processName) || processName.equals(context.getPackageName())) {
            return prefix;
        }
        int colon = processName.lastIndexOf(':');
        return prefix + (colon >= 0 ? processName.substring(colon + 1) : processName) + "_";
    }

    private static int println(int priority, String tag, String msg, Throwable tr, boolean save) {
        if (msg == null) {
            msg = "null";
        }
        if (tr != null) {
            msg = msg + '\n' + getStackTraceString(tr);
        }
        LoggerManager m = manager;
        int written = 0;
        if (m == null || m.logcat) {
            written = android.util.Log.println(priority, tag, msg);
        }
        if (m != null && (save || priority >= m.level.priority)) {
            m.write(priority, tag, msg);
        }
        return written;
    }
}
