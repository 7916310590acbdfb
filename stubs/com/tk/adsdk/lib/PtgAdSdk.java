/* Stand-in for the TK (PTG) ad SDK (not served): loads no ad, reports no fill. */
package com.tk.adsdk.lib;

import android.content.Context;

import com.tk.adsdk.lib.provider.PtgAdNative;

public class PtgAdSdk {
    private static final PtgAdNative AD_NATIVE = new PtgAdNative();
    private static PtgSDKConfig config = new PtgSDKConfig.Builder().build();

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, PtgSDKConfig sdkConfig, Callback callback) {
        config = sdkConfig;
        callback.success();
    }

    public static PtgAdNative get() {
        return AD_NATIVE;
    }

    public static PtgSDKConfig getConfig() {
        return config;
    }

    public static void setPersonalizedState(boolean enabled) {
    }

    public static void setSensorStatus(boolean enabled) {
    }
}
