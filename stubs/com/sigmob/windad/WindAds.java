/* Stand-in for the Sigmob (WindAd) ad SDK (not served): loads no ad, reports no fill. */
package com.sigmob.windad;

import android.content.Context;

public class WindAds {
    private static final WindAds INSTANCE = new WindAds();
    private boolean init, debug, sensor = true, personalized = true;

    public static WindAds sharedAds() {
        return INSTANCE;
    }

    public static String getVersion() {
        return "0";
    }

    public void setDebugEnable(boolean debug) {
        this.debug = debug;
    }

    public void setSensorStatus(boolean on) {
        sensor = on;
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        personalized = on;
    }

    public boolean init(Context context, WindAdOptions options, OnInitializationListener listener) {
        init = true;
        listener.onInitializationSuccess();
        return true;
    }

    public void start(OnStartListener listener) {
        listener.onStartSuccess();
    }

    public boolean isInit() {
        return init;
    }
}
