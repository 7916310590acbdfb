/*
 * Wraps the foundation logger behind a global switch. Every logging method checks the static
 * enabled flag, forwards to Log only when it is true, and returns 0 in all cases. Overloads differ
 * in how they pick the tag: the calling class's simple name from the stack, an explicit tag, or
 * the simple class name of a passed object. The variadic overloads join their values into one
 * message. formatMsg only builds a string and logs nothing.
 */
package com.velravik.cloud.utils;

import com.garviza.foundation.logger.Log;

import java.util.Date;

/**
 * 打印日志工具类
 * <p>
 * 默认情况下，不打印
 * 如果需要打印，可以手动设置setEnabled,
 */
public class CloudLog {

    /**
     * 默认不允许打印日志
     */
    public static boolean enabled;

    /**
     * 设置允许打印日志
     *
     * @param enabled true 表示允许打印
     */
    public static void setEnabled(boolean enabled) {
        // Takes effect for every overload on its next call, since each one reads the flag each
        // time.
        CloudLog.enabled = enabled;
    }

    /**
     * 在每条日志末尾添加追加打印时间到可读字符串
     *
     * @param msg 日志信息
     * @return 添加时间之后的日志信息
     */
    public static String formatMsg(String msg) {
        // Example: "connect ok" becomes "connect ok ---- " followed by the current time in the
        // device locale's format.
        msg = msg + " ---- " + new Date(System.currentTimeMillis()).toLocaleString();
        return msg;
    }

    private CloudLog() {
    }

    /**
     * The tag comes from getRunClassName, which relies on being called directly from this method
     * so that the caller sits a fixed number of frames down the stack.
     */
    public static int v(String msg) {
        int result = 0;
        if (enabled) {
            Log.v(getRunClassName(), msg);
        }
        return result;
    }

    public static int d(String msg) {
        int result = 0;
        if (enabled) {
            Log.d(getRunClassName(), msg);
        }
        return result;

    }

    public static int i(String msg) {
        int result = 0;
        if (enabled) {
            Log.i(getRunClassName(), msg);
        }
        return result;

    }

    public static int w(String msg) {
        int result = 0;
        if (enabled) {
            Log.w(getRunClassName(), msg);
        }
        return result;

    }

    public static int e(String msg) {
        int result = 0;
        if (enabled) {
            Log.e(getRunClassName(), msg);
        }
        return result;

    }

    /**
     * While logging is enabled the object must not be null, because its toString is called; while
     * disabled it is never touched.
     */
    public static int v(Object object) {
        int result = 0;
        if (enabled) {
            Log.v(getRunClassName(), object.toString());
        }
        return result;
    }

    public static int d(Object object) {
        int result = 0;
        if (enabled) {
            Log.d(getRunClassName(), object.toString());
        }
        return result;

    }

    public static int i(Object object) {
        int result = 0;
        if (enabled) {
            Log.i(getRunClassName(), object.toString());
        }
        return result;

    }

    public static int w(Object object) {
        int result = 0;
        if (enabled) {
            Log.w(getRunClassName(), object.toString());
        }
        return result;

    }

    public static int e(Object object) {
        int result = 0;
        if (enabled) {
            Log.e(getRunClassName(), object.toString());
        }
        return result;

    }

    /**
     * A call with two String arguments resolves here and not to the Object or varargs overloads,
     * because this signature is the most specific match.
     */
    public static int v(String tag, String msg) {
        int result = 0;
        if (enabled) {
            Log.v(tag, msg);
        }
        return result;

    }

    public static int d(String tag, String msg) {
        int result = 0;
        if (enabled) {
            Log.d(tag, msg);
        }
        return result;

    }

    public static int i(String tag, String msg) {
        int result = 0;
        if (enabled) {
            Log.i(tag, msg);
        }
        return result;

    }

    public static int w(String tag, String msg) {
        int result = 0;
        if (enabled) {
            Log.w(tag, msg);
        }
        return result;

    }

    public static int e(String tag, String msg) {
        int result = 0;
        if (enabled) {
            Log.e(tag, msg);
        }
        return result;

    }

    /**
     * The values are joined by getLogMessage, and with no values the message is empty.
     */
    public static int v(String tag, Object... objs) {
        int result = 0;
        if (enabled) {
            Log.v(tag, getLogMessage(objs));
        }
        return result;
    }

    public static int d(String tag, Object... objs) {
        int result = 0;
        if (enabled) {
            Log.d(tag, getLogMessage(objs));
        }
        return result;

    }

    public static int i(String tag, Object... objs) {
        int result = 0;
        if (enabled) {
            Log.i(tag, getLogMessage(objs));
        }
        return result;

    }

    public static int w(String tag, Object... objs) {
        int result = 0;
        if (enabled) {
            Log.w(tag, getLogMessage(objs));
        }
        return result;

    }

    public static int e(String tag, Object... objs) {
        int result = 0;
        if (enabled) {
            Log.e(tag, getLogMessage(objs));
        }
        return result;

    }

    /**
     * Appends the toString of each non-null value plus one space and skips nulls; a null or empty
     * array yields "". Example: ("id", null, 7) gives "id 7 " with a trailing space.
     */
    private static String getLogMessage(Object... objects) {
        String result = "";
        if (objects != null && objects.length > 0) {
            StringBuilder builder = new StringBuilder();
            for (Object o : objects) {
                if (objects != null && o != null) {
                    builder.append(o.toString());
                    builder.append(' ');
                }
            }
            result = builder.toString();
        }
        return result;
    }

    public static int v(String tag, String msg, Throwable tr) {
        int result = 0;
        if (enabled) {
            Log.v(tag, msg, tr);
        }
        return result;

    }

    public static int d(String tag, String msg, Throwable tr) {
        int result = 0;
        if (enabled) {
            Log.d(tag, msg, tr);
        }
        return result;

    }

    public static int i(String tag, String msg, Throwable tr) {
        int result = 0;
        if (enabled) {
            Log.i(tag, msg, tr);
        }
        return result;

    }

    public static int w(String tag, String msg, Throwable tr) {
        int result = 0;
        if (enabled) {
            Log.w(tag, msg, tr);
        }
        return result;

    }

    public static int e(String tag, String msg, Throwable tr) {
        int result = 0;
        if (enabled) {
            Log.e(tag, msg, tr);
        }
        return result;

    }

    /**
     * The tag is the simple name of the object's runtime class, so passing this from a class named
     * PlayerView tags lines "PlayerView". The object must be non-null while logging is enabled.
     */
    public static int v(Object object, String msg) {
        int result = 0;
        if (enabled) {
            Log.v(object.getClass().getSimpleName(), msg);
        }
        return result;

    }

    public static int d(Object object, String msg) {
        int result = 0;
        if (enabled) {
            Log.d(object.getClass().getSimpleName(), msg);
        }
        return result;

    }

    public static int i(Object object, String msg) {
        int result = 0;
        if (enabled) {
            Log.i(object.getClass().getSimpleName(), msg);
        }
        return result;

    }

    public static int w(Object object, String msg) {
        int result = 0;
        if (enabled) {
            Log.w(object.getClass().getSimpleName(), msg);
        }
        return result;

    }

    public static int e(Object object, String msg) {
        int result = 0;
        if (enabled) {
            Log.e(object.getClass().getSimpleName(), msg);
        }
        return result;

    }

    /**
     * Index 4 is taken as the class that called the public log method. This holds only when the
     * chain is caller, log method, this method, under the fixed frames that getStackTrace itself
     * adds, so adding a wrapper layer in between shifts the result to the wrong class.
     */
    private static String getRunClassName() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        String clazzName = stack[4].getClassName();

        // 获取简约类名
        clazzName = clazzName.substring(clazzName.lastIndexOf('.') + 1);
        // Keeps the text after the last dot: "com.a.b.Player" becomes "Player", and a name with no
        // dot gives lastIndexOf -1 and stays whole.
        return clazzName;
    }


}
