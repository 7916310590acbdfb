/* Stand-in for the Umeng common SDK configuration (not served on Maven Central). Analytics are not
 * sent anywhere: the settings are kept and an OAID lookup answers null (no OAID provider here). */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    static String sAppKey, sChannel;
    static boolean sLog, sProcessEvent, sInited;

    public interface OnGetOaidListener {
        void onGetOaid(String oaid);
    }

    public static void preInit(Context context, String appKey, String channel) {
        sAppKey = appKey;
        sChannel = channel;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        preInit(context, appKey, channel);
        sInited = true;
    }

    public static boolean isInit() {
        return sInited;
    }

    public static void setLogEnabled(boolean enabled) {
        sLog = enabled;
    }

    public static void setProcessEvent(boolean enabled) {
        sProcessEvent = enabled;
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        new Thread(() -> listener.onGetOaid(null), "um-oaid").start();
    }
}
