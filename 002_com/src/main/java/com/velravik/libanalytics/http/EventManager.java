package com.velravik.libanalytics.http;

import android.content.Context;

/**
 * Entry of the analytics SDK: keeps the application context and the AppConfig the tasks use.
 */
public class EventManager {

    /**
     * Set by init; tasks do nothing before it.
     */
    public static volatile boolean mHasInit = false;
    private static Context sContext;
    private static AppConfig sAppConfig;

    /**
     * @param switchOff true stops all sending (Constant.SWITCH_OFF)
     */
    public static void init(Context context, boolean switchOff, AppConfig appConfig) {
        sContext = context.getApplicationContext();
        sAppConfig = appConfig;
        Constant.SWITCH_OFF = switchOff;
        mHasInit = true;
    }

    public static Context getContext() {
        return sContext;
    }

    public static AppConfig getAppConfig() {
        return sAppConfig;
    }
}
