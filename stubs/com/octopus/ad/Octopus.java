/* Stand-in for the Octopus ad SDK (not served): loads a blank ad for a slot, else no fill (splash: no fill). */
package com.octopus.ad;

import android.content.Context;

public class Octopus {
    private static OctopusAdSdkController controller;
    private static boolean downloadDirect, limitPersonalAds;

    public static void init(Context context, String appId, OctopusAdSdkController adSdkController) {
        controller = adSdkController;
    }

    public static String getSdkVersion() {
        return "0";
    }

    public static void setIsDownloadDirect(boolean direct) {
        downloadDirect = direct;
    }

    public static void setLimitPersonalAds(boolean limit) {
        limitPersonalAds = limit;
    }
}
