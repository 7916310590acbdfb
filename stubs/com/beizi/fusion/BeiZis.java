/* Stand-in for the BeiZi ad SDK (not served): loads no ad, reports no fill. */
package com.beizi.fusion;

import android.content.Context;

public class BeiZis {
    private static BeiZiCustomController controller;
    private static boolean supportPersonalized = true;

    public static void init(Context context, String appId, BeiZiCustomController customController) {
        controller = customController;
    }

    public static void setSupportPersonalized(boolean support) {
        supportPersonalized = support;
    }

    public static String getSdkVersion() {
        return "0";
    }
}
