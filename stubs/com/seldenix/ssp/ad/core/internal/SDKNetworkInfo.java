/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.core.internal;

public class SDKNetworkInfo {
    public static void noAvailableAdInfo(String transId, String posId, int code, String msg) {
        android.util.Log.w("SDKNetworkInfo", posId + " no ad: " + code + " " + msg);
    }
}
