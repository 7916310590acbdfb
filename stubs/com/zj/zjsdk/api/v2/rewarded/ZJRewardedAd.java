/* Stand-in for the ZJ ad SDK (not served): loads no ad, reports no fill. */
package com.zj.zjsdk.api.v2.rewarded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** A rewarded ad. No ad server is here, so every load answers onError (no fill). */
public interface ZJRewardedAd {
    int NO_FILL = 40020;

    static void loadAd(Activity activity, String posId, String userId, String extra, boolean mute, ZJRewardedAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_FILL, "no fill"));
    }

    boolean isValid();

    int getECPM();

    void setAdInteractionListener(ZJRewardedAdInteractionListener listener);

    void show(Activity activity);
}
