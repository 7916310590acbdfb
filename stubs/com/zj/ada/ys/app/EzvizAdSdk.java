/* Stand-in for the ZJ ad SDK (not served): loads no ad, reports no fill. */
package com.zj.ada.ys.app;

public class EzvizAdSdk {
    public static String getSdkVersion() {
        return "0";
    }
}
