/*
 * Static wrappers around android.util.Log that prefix each tag with agentweb- and log only while
 * WebDebugConfig.DEBUG is true.
 */
package com.lanlevio.adapter.lemon;

import android.util.Log;

public class AgentWebLogger {

    public static void logError(String tag, String message) {
        if (isDebugEnabled()) {
            Log.e(TAG_PREFIX.concat(tag), message);
        }
    }

    public static boolean isDebugEnabled() {
        return WebDebugConfig.DEBUG;
    }

    /**
     * Logs every time, whatever the DEBUG flag says, and uses the tag as given with no prefix.
     */
    public static void logErrorWithThrowable(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void logInfo(String tag, String message) {
        if (isDebugEnabled()) {
            Log.i(TAG_PREFIX.concat(tag), message);
        }
    }

    /**
     * While DEBUG is true the error is thrown instead of logged. For example, tag net and message
     * failed become a RuntimeException with the text agentweb-net failed and the throwable as its
     * cause.
     */
    public static void logErrorOrThrow(String tag, String message, Throwable throwable) {
        if (isDebugEnabled()) {
            throw new RuntimeException(TAG_PREFIX.concat(tag) + " " + message, throwable);
        } else {
            Log.e(TAG_PREFIX.concat(tag), message, throwable);
        }
    }

    public static void logVerbose(String tag, String message) {
        if (isDebugEnabled()) {
            Log.v(TAG_PREFIX.concat(tag), message);
        }
    }


    public static final String TAG_PREFIX = "agentweb-";

}
