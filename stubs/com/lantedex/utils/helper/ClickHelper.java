/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.utils.helper;

public class ClickHelper {
    public static void onFirstClick(Object adnBean) {
        com.lantedex.utils.log.SdkLogger.log("ClickHelper", "first click " + adnBean);
    }
}
