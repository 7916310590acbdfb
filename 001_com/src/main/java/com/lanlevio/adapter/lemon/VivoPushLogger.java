/*
 * Writes Android log lines under tags that start with the PREFIX constant, with messages prefixed
 * by the process id. It also builds LogMessage objects for upload through ActionDispatcher. Error,
 * warn and debug always log, while info and verbose return -1 without logging unless
 * LogUtil2.isDebug() is true. The three upload methods go ahead only when PushSwitch reports
 * enabled, and they differ only in the level they set: 1, 0 and 2.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.util.Log;

public final class VivoPushLogger implements PushLogger {
    private static final String PREFIX = "VivoPush.Client.";
    /**
     * Computed once when the class loads, so every line carries the id of the process that loaded
     * it.
     */
    public static final String processIdTag = "(" + android.os.Process.myPid() + ")";

    @Override
    public final int error(String tag, String message) {
        return Log.e(PREFIX + tag, processIdTag + message);
    }

    @Override
    public final int warn(String tag, String message) {
        return Log.w(PREFIX + tag, processIdTag + message);
    }

    @Override
    public final int debug(String tag, String message) {
        return Log.d(PREFIX + tag, processIdTag + message);
    }

    @Override
    public final int info(String tag, String message) {
        if (!LogUtil2.isDebug()) {
            return -1;
        }
        return Log.i(PREFIX + tag, processIdTag + message);
    }

    @Override
    public final int verbose(String tag, String message) {
        if (!LogUtil2.isDebug()) {
            return -1;
        }
        return Log.v(PREFIX + tag, processIdTag + message);
    }

    @Override
    public final int errorWithThrowable(String tag, String message, Throwable throwable) {
        return Log.e(PREFIX + tag, processIdTag + message, throwable);
    }

    @Override
    public final int infoWithThrowable(String tag, String message, Throwable throwable) {
        if (!LogUtil2.isDebug()) {
            return -1;
        }
        return Log.i(PREFIX + tag, processIdTag + message, throwable);
    }

    @Override
    public final int errorWithStack(String tag, Throwable throwable) {
        // Logs the full stack trace text without the process id prefix.
        return Log.e(PREFIX + tag, Log.getStackTraceString(throwable));
    }

    @Override
    public final void uploadLog(Context context, String message) {
        if (isLogEnabled()) {
            uploadLogWithLevel(context, message, 1);
        }
    }

    @Override
    public final void uploadLogLevelOne(Context context, String message) {
        if (isLogEnabled()) {
            uploadLogWithLevel(context, message, 0);
        }
    }

    @Override
    public final void uploadLogLevelTwo(Context context, String message) {
        if (isLogEnabled()) {
            uploadLogWithLevel(context, message, 2);
        }
    }

    public static boolean isLogEnabled() {
        LogUtil2.isDebug();
        return PushSwitch.getInstance().isEnabled();
    }

    public final void uploadLogWithLevel(Context context, String message, int level) {
        LogMessage logMessage = new LogMessage();
        logMessage.setContent(message);
        logMessage.setLevel(level);
        // Levels above 0 are also echoed to the local log through info, which itself is skipped
        // outside debug mode.
        if (level > 0) {
            info("LogController", message);
        }
        logMessage.finish();
        // The LogMessage is finished before dispatch and sent with the app's own package name.
        ActionDispatcher.dispatch(context, logMessage, context.getPackageName());
    }
}
