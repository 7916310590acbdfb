/* Stand-in for the Youzan web-cache library's Logger (spiderman, vendor, not served on Maven Central). */
package com.youzan.spiderman.utils;

import android.util.Log;

public class Logger {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t.getMessage()), t);
    }
}
