/* Stand-in for the CJ mobile ad SDK (not served): loads no ad, reports no fill. */
package cj.mobile.utils;

public class LogUtils {
    public static void logV(String tag, String msg) {
        android.util.Log.v(tag, String.valueOf(msg));
    }
}
