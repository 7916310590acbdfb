/* Stand-in for the ZJ ad SDK (not served): loads no ad, reports no fill. */
package com.zj.zjsdk.api.v2.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/** A splash ad. No ad server is here, so every load answers onError (no fill). */
public interface ZJSplashAd {
    int NO_FILL = 40020;

    static void loadAd(Activity activity, String posId, int width, int height, ZJSplashAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_FILL, "no fill"));
    }

    boolean isValid();

    int getECPM();

    void setAdInteractionListener(ZJSplashAdInteractionListener listener);

    void show(ViewGroup container);
}
