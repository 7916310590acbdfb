/*
 * Wraps the Log class at verbose, debug, info, warn and error level, with every call gated on the
 * shared static enabled flag. Each level has six variants: an explicit tag, a tag from an object's
 * class, a tag from the calling class via getCallerSimpleName, an object's toString as the
 * message, a Throwable, and varargs joined by joinArgs. Every logging method returns 0 whether or
 * not it logged.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.foundation.logger.Log;

import java.util.Date;

public class DebugLog2 {
    /**
     * Shared by every logging method and read on each call; it is false by default, so all methods
     * stay silent until it is set.
     */
    public static boolean enabled;

    /**
     * Joins the non-null arguments by their toString, each followed by one space, so the result
     * keeps a trailing space: ("a", null, 3) gives "a 3 ". A null array, an empty array or an
     * array of only nulls gives "".
     */
    public static String joinArgs(Object... cv) {
        if (cv == null || cv.length <= 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object arg : cv) {
            if (arg != null) {
                sb.append(arg.toString());
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    /**
     * Strips the package from the class name at a fixed stack depth: a.b.Foo gives lastIndexOf 3
     * and so "Foo", and a name without a dot is kept whole. Because the index is fixed, adding or
     * removing a method layer between the logging call and this one shifts which frame is named.
     */
    public static String getCallerSimpleName() {
        // Simple class name of the stack frame at index 4
        String clsName = Thread.currentThread().getStackTrace()[4].getClassName();
        return clsName.substring(clsName.lastIndexOf('.') + 1);
    }

    public static int verboseCaller(String msg) {
        if (enabled) {
            Log.v(getCallerSimpleName(), msg);
        }
        return 0;
    }

    public static int verboseThrowable(final String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.v(tag, msg, tr);
        }
        return 0;
    }

    public static int verboseArgs(final String tag, Object... cv) {
        if (enabled) {
            Log.v(tag, joinArgs(cv));
        }
        return 0;
    }

    /**
     * The *Object variants log obj.toString() under the caller's class name, so a null obj throws
     * NullPointerException, but only while enabled is true.
     */
    public static int warnObject(final Object obj) {
        if (enabled) {
            Log.w(getCallerSimpleName(), obj.toString());
        }
        return 0;
    }

    /**
     * The *Tagged variants use the runtime class's simple name as the tag, which is the empty
     * string for an anonymous class.
     */
    public static int warnTagged(final Object obj, String msg) {
        if (enabled) {
            Log.w(obj.getClass().getSimpleName(), msg);
        }
        return 0;
    }

    public static int warnCaller(String msg) {
        if (enabled) {
            Log.w(getCallerSimpleName(), msg);
        }
        return 0;
    }

    public static int warn(final String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
        return 0;
    }

    public static int warnThrowable(final String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.w(tag, msg, tr);
        }
        return 0;
    }

    /**
     * The *Args variants log the joinArgs result, so a call with no arguments logs an empty
     * message.
     */
    public static int warnArgs(final String tag, Object... cv) {
        if (enabled) {
            Log.w(tag, joinArgs(cv));
        }
        return 0;
    }

    public static int debugObject(final Object obj) {
        if (enabled) {
            Log.d(getCallerSimpleName(), obj.toString());
        }
        return 0;
    }

    public static int debugTagged(final Object obj, String msg) {
        if (enabled) {
            Log.d(obj.getClass().getSimpleName(), msg);
        }
        return 0;
    }

    public static int debugCaller(String msg) {
        if (enabled) {
            Log.d(getCallerSimpleName(), msg);
        }
        return 0;
    }

    public static int debug(final String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
        return 0;
    }

    public static int debugThrowable(final String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.d(tag, msg, tr);
        }
        return 0;
    }

    public static int debugArgs(final String tag, Object... cv) {
        if (enabled) {
            Log.d(tag, joinArgs(cv));
        }
        return 0;
    }

    public static int errorObject(final Object obj) {
        if (enabled) {
            Log.e(getCallerSimpleName(), obj.toString());
        }
        return 0;
    }

    public static int errorTagged(final Object obj, String msg) {
        if (enabled) {
            Log.e(obj.getClass().getSimpleName(), msg);
        }
        return 0;
    }

    public static int errorCaller(String msg) {
        if (enabled) {
            Log.e(getCallerSimpleName(), msg);
        }
        return 0;
    }

    public static int error(final String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
        return 0;
    }

    public static int errorThrowable(final String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.e(tag, msg, tr);
        }
        return 0;
    }

    public static int errorArgs(final String tag, Object... cv) {
        if (enabled) {
            Log.e(tag, joinArgs(cv));
        }
        return 0;
    }

    public static int infoObject(final Object obj) {
        if (enabled) {
            Log.i(getCallerSimpleName(), obj.toString());
        }
        return 0;
    }

    public static int infoTagged(final Object obj, String msg) {
        if (enabled) {
            Log.i(obj.getClass().getSimpleName(), msg);
        }
        return 0;
    }

    public static int infoCaller(String msg) {
        if (enabled) {
            Log.i(getCallerSimpleName(), msg);
        }
        return 0;
    }

    public static int info(final String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
        return 0;
    }

    public static int infoThrowable(final String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.i(tag, msg, tr);
        }
        return 0;
    }

    public static int infoArgs(final String tag, Object... cv) {
        if (enabled) {
            Log.i(tag, joinArgs(cv));
        }
        return 0;
    }

    public static int verboseObject(final Object obj) {
        if (enabled) {
            Log.v(getCallerSimpleName(), obj.toString());
        }
        return 0;
    }

    public static int verboseTagged(final Object obj, String msg) {
        if (enabled) {
            Log.v(obj.getClass().getSimpleName(), msg);
        }
        return 0;
    }

    public static int verbose(final String tag, String msg) {
        if (enabled) {
            Log.v(tag, msg);
        }
        return 0;
    }

    /**
     * Plain static write; it takes effect on the next logging call.
     */
    public static void setEnabled(boolean es) {
        enabled = es;
    }

    /**
     * Appends " ---- " and the current time in Date's locale-dependent toLocaleString format; it
     * ignores enabled and logs nothing itself.
     */
    public static String withTimestamp(String msg) {
        return msg + " ---- " + new Date(System.currentTimeMillis()).toLocaleString();
    }
}
