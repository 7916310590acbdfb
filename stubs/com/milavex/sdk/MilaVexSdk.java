/* Stand-in for the Milavex ad SDK (not served): loads a blank ad for a slot, else reports no fill. */
package com.milavex.sdk;

import android.content.Context;

import com.milavex.sdk.api.MilaVexSdkConfig;

public class MilaVexSdk {
    private static final MilaVexSdk INSTANCE = new MilaVexSdk();
    private MilaVexSdkConfig config;
    private Context context;
    private boolean personalizedAdvertisingOn = true;
    private String wxAppId;

    public static MilaVexSdk getInstance() {
        return INSTANCE;
    }

    public static String getVersionName() {
        return "0";
    }

    public void init(Context context, MilaVexSdkConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
        if (config.initCallback != null) config.initCallback.onSuccess();
    }

    /** The app's context once init ran; ads load only then. */
    public Context getContext() {
        return context;
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        personalizedAdvertisingOn = on;
    }

    public void setWXAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }
}
