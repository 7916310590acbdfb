/* Stand-in for the ZJ ad SDK (not served): loads no ad, reports no fill. */
package com.zj.ada.ys.ext;

public class AdLogger {
    public static void log(String msg) {
        android.util.Log.d("EzvizAd", String.valueOf(msg));
    }
}
