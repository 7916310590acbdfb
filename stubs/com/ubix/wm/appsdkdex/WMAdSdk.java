/* Stand-in for the UBiX ad SDK (not served): loads a blank ad for a slot, else reports no fill. */
package com.ubix.wm.appsdkdex;

import android.content.Context;

public class WMAdSdk {
    public interface IInitCallback {
        void onSuccess();

        void onFail(String code);
    }

    /** The app's context, kept once the SDK is initialised; ads load only after that. */
    private static Context context;
    private final Builder builder;
    private final Context appContext;

    private WMAdSdk(Builder builder, Context context) {
        this.builder = builder;
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getSdkVersion() {
        return "0";
    }

    public void init(IInitCallback callback) {
        context = appContext;
        callback.onSuccess();
    }

    public static class Builder {
        private String token, key;
        private boolean personalized = true, sensor = true, crashHandle, debug;
        private WMCustomPrivateController privateController;

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setkey(String key) {
            this.key = key;
            return this;
        }

        public Builder enablePersonalized(boolean on) {
            personalized = on;
            return this;
        }

        public Builder enableSensor(boolean on) {
            sensor = on;
            return this;
        }

        public Builder enableCrashHandle(boolean on) {
            crashHandle = on;
            return this;
        }

        public Builder debug(boolean on) {
            debug = on;
            return this;
        }

        public Builder setPrivateController(WMCustomPrivateController controller) {
            privateController = controller;
            return this;
        }

        public WMAdSdk build(Context context) {
            return new WMAdSdk(this, context);
        }
    }
}
