/* Stand-in for the ZJ ad SDK (not served): loads no ad, reports no fill. */
package com.zj.zjsdk.api.v2.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** An interstitial ad. No ad server is here, so every load answers onError (no fill). */
public interface ZJInterstitialAd {
    int NO_FILL = 40020;

    static void loadAd(Activity activity, String posId, String userId, boolean mute, ZJInterstitialAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_FILL, "no fill"));
    }

    boolean isValid();

    int getECPM();

    void setAdInteractionListener(ZJInterstitialAdInteractionListener listener);

    void show(Activity activity);
}
