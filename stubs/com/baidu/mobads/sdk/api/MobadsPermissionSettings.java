/* Stand-in for the Baidu Mobads ad SDK (not served): loads no ad, reports no fill. */
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {
    private static boolean oaid = true, storage = true, readDeviceId = true, location = true, appList = true, deviceInfo = true, limitPersonalAds;

    public static void setPermissionOAID(boolean allow) {
        oaid = allow;
    }

    public static void setPermissionStorage(boolean allow) {
        storage = allow;
    }

    public static void setPermissionReadDeviceID(boolean allow) {
        readDeviceId = allow;
    }

    public static void setPermissionLocation(boolean allow) {
        location = allow;
    }

    public static void setPermissionAppList(boolean allow) {
        appList = allow;
    }

    public static void setPermissionDeviceInfo(boolean allow) {
        deviceInfo = allow;
    }

    public static void setLimitPersonalAds(boolean limit) {
        limitPersonalAds = limit;
    }
}
