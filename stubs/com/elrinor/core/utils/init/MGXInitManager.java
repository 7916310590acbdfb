/* Stand-in for the Elrinor (MG bidding) ad SDK (not served): loads no ad, reports no fill. */
package com.elrinor.core.utils.init;

import android.content.Context;

public class MGXInitManager {
    private static String appId;

    public static String getNetworkSDKVersion() {
        return "0";
    }

    public static boolean initSDK(Context context, String id) {
        appId = id;
        return true;
    }
}
