/*
 * Static logging front end in which each log method forwards to the shared Log facade and returns
 * 0. The one-argument overloads take the tag from the simple class name of whoever called LogUtil,
 * found by walking the current thread's stack. The other overloads take an explicit tag. The
 * Object and varargs forms turn their arguments into text first, writing "null" for a null value.
 * codeOf reduces a throwable to a short code string for log lines.
 */
package com.velravik.sdk.utils;

import com.garviza.foundation.logger.Log;
import com.garviza.foundation.privacy.FuzzyStr;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.throwable.PlatformApiError;

import java.util.Arrays;

/**
 * SDK logging helper.
 * <p>Delegate all methods across common {@link com.garviza.foundation.logger.Log}.
 */
public final class LogUtil {

    private LogUtil() {
    }

    /**
     * Called only from the one-argument log methods, so the frame layout it expects is fixed: this
     * method, then the LogUtil log method, then the code that called LogUtil.
     */
    private static String getRunClassName() {
        /* default is 4 for caller */
        StackTraceElement[] callerStackTrace = Thread.currentThread().getStackTrace();
        // Index 4 is taken as the external caller's frame. That holds only while a public log
        // method calls this helper directly; adding another call layer between them would tag the
        // message with a LogUtil frame instead.
        String callerClassName = callerStackTrace[4].getClassName();
        // Keeps only the text after the last dot, so "com.a.b.Foo" gives "Foo". A name without a
        // dot gives lastIndexOf -1, plus 1 is 0, and the whole name is kept. Nested class names
        // keep their "$" part.
        return callerClassName.substring(callerClassName.lastIndexOf('.') + 1);
    }

    /**
     * Hide the middle part of string.
     *
     * @param content full string
     * @return the string with its middle part hidden.
     */
    @Deprecated
    public static String fuzzy(String content) {
        return FuzzyStr.hideMiddle(content);
    }

    /**
     * Checks the types in order and prefixes the numeric code: a PlatformApiError with code 401
     * gives "P401", a BaseCmdResponse with code 7 gives "C7". Any other throwable gives its simple
     * class name, such as "IllegalStateException". A null throwable gives null.
     */
    public static String codeOf(Throwable throwable) {
        if (throwable instanceof PlatformApiError) {
            int code = ((PlatformApiError) throwable).getPlatformErrorCode();
            return "P" + code;
        } else if (throwable instanceof BaseCmdResponse) {
            int code = ((BaseCmdResponse) throwable).getCode();
            return "C" + code;
        } else if (throwable != null) {
            return throwable.getClass().getSimpleName();
        } else {
            return null;
        }
    }

    /**
     * These single-String forms differ from the Object forms below only in skipping the
     * null-to-text step; a null String goes to Log unchanged.
     */
    public static int v(String msg) {
        Log.v(getRunClassName(), msg);
        return 0;
    }

    public static int d(String msg) {
        Log.d(getRunClassName(), msg);
        return 0;
    }

    public static int i(String msg) {
        Log.i(getRunClassName(), msg);
        return 0;
    }

    public static int w(String msg) {
        Log.w(getRunClassName(), msg);
        return 0;
    }

    public static int e(String msg) {
        Log.e(getRunClassName(), msg);
        return 0;
    }

    /**
     * A null object becomes the literal text "null", so the facade always receives a non-null
     * message from these overloads.
     */
    public static int v(Object obj) {
        String msg = obj == null ? "null" : obj.toString();
        Log.v(getRunClassName(), msg);
        return 0;
    }

    public static int d(Object obj) {
        String msg = obj == null ? "null" : obj.toString();
        Log.d(getRunClassName(), msg);
        return 0;
    }

    public static int i(Object obj) {
        String msg = obj == null ? "null" : obj.toString();
        Log.i(getRunClassName(), msg);
        return 0;
    }

    public static int w(Object obj) {
        String msg = obj == null ? "null" : obj.toString();
        Log.w(getRunClassName(), msg);
        return 0;
    }

    public static int e(Object obj) {
        String msg = obj == null ? "null" : obj.toString();
        Log.e(getRunClassName(), msg);
        return 0;
    }

    public static int v(String tag, String msg) {
        Log.v(tag, msg);
        return 0;
    }

    public static int d(String tag, String msg) {
        Log.d(tag, msg);
        return 0;
    }

    public static int i(String tag, String msg) {
        Log.i(tag, msg);
        return 0;
    }

    public static int w(String tag, String msg) {
        Log.w(tag, msg);
        return 0;
    }

    public static int e(String tag, String msg) {
        Log.e(tag, msg);
        return 0;
    }

    /**
     * s and ss have identical bodies and both hand the message to Log.save rather than to a
     * level-based method.
     */
    public static int s(String tag, String msg) {
        Log.save(tag, msg);
        return 0;
    }

    public static int ss(String tag, String msg) {
        Log.save(tag, msg);
        return 0;
    }

    /**
     * Arrays.toString renders the arguments in brackets, so ("Tag", "a", 1) logs "[a, 1]". A call
     * with exactly two Strings resolves to the (tag, msg) overload instead. A call with a String
     * and one non-String object lands here and is logged as "[obj]".
     */
    public static int v(String tag, Object... var) {
        String msg = var == null ? "null" : Arrays.toString(var);
        Log.v(tag, msg);
        return 0;
    }

    public static int d(String tag, Object... var) {
        String msg = var == null ? "null" : Arrays.toString(var);
        Log.d(tag, msg);
        return 0;
    }

    public static int i(String tag, Object... var) {
        String msg = var == null ? "null" : Arrays.toString(var);
        Log.i(tag, msg);
        return 0;
    }

    public static int w(String tag, Object... var) {
        String msg = var == null ? "null" : Arrays.toString(var);
        Log.w(tag, msg);
        return 0;
    }

    public static int e(String tag, Object... var) {
        String msg = var == null ? "null" : Arrays.toString(var);
        Log.e(tag, msg);
        return 0;
    }

    public static int v(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
        return 0;
    }

    public static int d(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
        return 0;
    }

    public static int i(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
        return 0;
    }

    public static int w(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
        return 0;
    }

    public static int e(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
        return 0;
    }
}
