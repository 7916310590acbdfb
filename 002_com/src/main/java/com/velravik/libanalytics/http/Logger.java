package com.velravik.libanalytics.http;

import android.util.Log;

import com.velravik.libanalytics.Log4a;

/**
 * SDK logging: normal lines go to logcat and the log file through Log4a, errors to logcat.
 */
public class Logger {

    public static void logWrite(String tag, String msg) {
        Log4a.d(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
