/* Stand-in for the CJ mobile ad SDK (not served): loads no ad, reports no fill. */
package cj.mobile.jt.common.log;

public class AdLog {
    private static final String TAG = "JuTuiAd";

    public static void debug(String msg) {
        android.util.Log.d(TAG, msg);
    }

    public static void error(String msg) {
        android.util.Log.e(TAG, msg);
    }
}
