/* Stand-in for the Kuaishou (KsAd) ad SDK (not served): loads a blank ad for a slot, else no fill. */
package com.kwad.sdk.api;

public class KsAdSDK {
    private static SdkConfig config;
    private static boolean started;
    static android.content.Context context;

    public static void init(android.content.Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        KsAdSDK.context = context;
    }

    public static String getAppId() {
        return config != null ? config.appId : null;
    }

    public static void start() {
        started = true;
        if (config != null && config.ksInitCallback != null) config.ksInitCallback.onSuccess();
    }

    public static KsLoadManager getLoadManager() {
        return new KsLoadManager() {
        };
    }
}
