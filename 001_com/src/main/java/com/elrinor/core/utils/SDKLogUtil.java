/*
 * Gates Logcat output behind a debug switch that starts unset: until setDebugMode is first called,
 * every message is buffered, up to 500 with the oldest dropped first. That first call prints the
 * buffer if debug is on or discards it if off, and from then on messages are printed only while
 * debug is on.
 */
package com.elrinor.core.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 日志统一管理
 */
public class SDKLogUtil {

    private static volatile boolean isDebug;
    /**
     * Once true it never returns to false, so buffering happens only before the first setDebugMode
     * call.
     */
    private static volatile boolean hasInitDebug = false;
    /**
     * Only touched inside static synchronized methods, which share the class lock with
     * setDebugMode.
     */
    private static final List<LogEntity> CACHE_LOGS = new ArrayList<>();
    private static final int MAX_CACHE_SIZE = 500;


    /**
     * debug 开关
     */
    public synchronized static void setDebugMode(boolean isDebug) {
        // isDebug is written before hasInitDebug, so a thread that sees the switch as set also
        // reads the chosen mode.
        SDKLogUtil.isDebug = isDebug;
        SDKLogUtil.hasInitDebug = true;
        if (isDebug) {
            // Buffered entries are printed in the order they were logged.
            flushCache();
        } else {
            CACHE_LOGS.clear();
        }
    }

    public static boolean isDebugMode() {
        return isDebug;
    }

    public static void v(String tag, String msg) {
        print(Log.VERBOSE, tag, msg, null);
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void w(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        print(Log.WARN, tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    private static void print(int level, String tag, String msg, Throwable tr) {
        // This unlocked check can race with setDebugMode, so cacheLog checks again under the class
        // lock and prints directly if the switch was set meanwhile, keeping a message from landing
        // in a buffer that was already flushed.
        if (!hasInitDebug) {
            cacheLog(level, tag, msg, tr);
            return;
        }
        if (!isDebug) {
            return;
        }
        // Levels other than these five are dropped.
        switch (level) {
            case Log.VERBOSE:
                Log.v(tag, msg);
                break;
            case Log.DEBUG:
                Log.d(tag, msg);
                break;
            case Log.INFO:
                Log.i(tag, msg);
                break;
            case Log.WARN:
                if (tr == null) {
                    Log.w(tag, msg);
                } else {
                    Log.w(tag, msg, tr);
                }
                break;
            case Log.ERROR:
                if (tr == null) {
                    Log.e(tag, msg);
                } else {
                    Log.e(tag, msg, tr);
                }
                break;
        }
    }

    private synchronized static void cacheLog(int level, String tag, String msg, Throwable tr) {
        if (hasInitDebug) {
            print(level, tag, msg, tr);
            return;
        }
        // Example: with 500 entries buffered, the 501st first removes the oldest, so the list
        // stays at 500.
        if (CACHE_LOGS.size() >= MAX_CACHE_SIZE) {
            CACHE_LOGS.remove(0);
        }
        CACHE_LOGS.add(new LogEntity(level, tag, msg, tr));
    }

    private synchronized static void flushCache() {
        for (LogEntity logEntity : CACHE_LOGS) {
            switch (logEntity.level) {
                case Log.VERBOSE:
                    Log.v(logEntity.tag, logEntity.msg);
                    break;
                case Log.DEBUG:
                    Log.d(logEntity.tag, logEntity.msg);
                    break;
                case Log.INFO:
                    Log.i(logEntity.tag, logEntity.msg);
                    break;
                case Log.WARN:
                    if (logEntity.tr == null) {
                        Log.w(logEntity.tag, logEntity.msg);
                    } else {
                        Log.w(logEntity.tag, logEntity.msg, logEntity.tr);
                    }
                    break;
                case Log.ERROR:
                    if (logEntity.tr == null) {
                        Log.e(logEntity.tag, logEntity.msg);
                    } else {
                        Log.e(logEntity.tag, logEntity.msg, logEntity.tr);
                    }
                    break;
            }
        }
        CACHE_LOGS.clear();
    }

    public static class LogEntity {
        int level;
        String tag;
        String msg;
        Throwable tr;

        public LogEntity(int level, String tag, String msg, Throwable tr) {
            this.level = level;
            this.tag = tag;
            this.msg = msg;
            this.tr = tr;
        }
    }
}
