/* Stand-in for the AnyThink (TopOn/Taku) mediation ad SDK (not served): loads no ad, reports no fill. */
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    static ATUserDeviceInfo userDeviceInfo;
    private static boolean networkLogDebug;

    public interface DeviceInfoCallback {
        void deviceInfo(String info);
    }

    public static void setATUserDeviceInfo(ATUserDeviceInfo info) {
        userDeviceInfo = info;
    }

    public static void init(Context context, String appId, String appKey) {
    }

    public static void start() {
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static boolean isNetworkLogDebug() {
        return networkLogDebug;
    }

    public static void integrationChecking(Context context) {
    }

    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {
        callback.deviceInfo(ATDeviceUtils.getOaid());
    }

    /** 0: personalized ads allowed (no consent call was made). */
    public static int getPersionalizedAdStatus() {
        return 0;
    }
}
