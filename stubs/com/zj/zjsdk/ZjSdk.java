/* Stand-in for the ZJ ad SDK (not served): loads no ad, reports no fill. */
package com.zj.zjsdk;

import android.content.Context;

public class ZjSdk {
    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(int code, String msg);
    }

    private static ZJConfig config;
    private static int personalizedState, programmaticState;

    public static String getSdkVersion(Context context) {
        return "0";
    }

    public static void initWithoutStart(Context context, ZJConfig zjConfig) {
        config = zjConfig;
    }

    public static void start(OnStartListener listener) {
        if (config == null) listener.onStartFailed(-1, "not initialized");
        else listener.onStartSuccess();
    }

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }

    public static void setProgrammaticState(int state) {
        programmaticState = state;
    }
}
