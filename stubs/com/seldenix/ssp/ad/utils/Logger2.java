/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.utils;

public class Logger2 {
    public static void debug(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
