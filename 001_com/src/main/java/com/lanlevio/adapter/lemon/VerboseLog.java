/*
 * Logging wrappers gated by DebugConfig2.enabled: while it is false, nothing is formatted or
 * written. Android's Log receives the formatted text, and logInfo always uses the tag
 * "VerbAnrHandler".
 */
package com.lanlevio.adapter.lemon;

import android.util.Log;

import java.util.Locale;

public abstract class VerboseLog {

    /**
     * With no arguments, the message is used as it is, so a stray % does not throw; ("x=%d", 5)
     * becomes "x=5 threadId: " followed by the calling thread's id.
     */
    public static String formatMessage(String msg, Object... args) {
        if (args.length > 0) {
            msg = String.format(Locale.ENGLISH, msg, args);
        }
        msg += " threadId: " + Thread.currentThread().getId();
        return msg;
    }

    public static void logDebug(String tag, String format, Object... args) {
        if (DebugConfig2.enabled) {
            String msg = formatMessage(format, args);
            Log.d(tag, msg, null);
        }
    }

    public static void logInfo(String format, Object... args) {
        if (DebugConfig2.enabled) {
            String msg = formatMessage(format, args);
            Log.i("VerbAnrHandler",  msg, null);
        }

    }

    public static void logError(String tag, String format, Throwable throwable, Object... args) {
        if (DebugConfig2.enabled) {
            String msg = formatMessage(format, args);
            Log.e(tag, msg, throwable);
        }
    }
}
