/* Stand-in for the Kuaishou (KsAd) ad SDK (not served): loads a blank ad for a slot, else no fill. */
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

/** Loads Kuaishou ads; no ad server is here: a slot (after init with a context) gets a blank ad, others onError (no fill). */
public interface KsLoadManager {
    int NO_FILL = 40003;

    interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNum);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    default void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (KsAdSDK.context == null || scene.posId == 0) {
            main.post(() -> listener.onError(NO_FILL, "no fill"));
            return;
        }
        main.post(() -> listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd.Blank())));
    }
}
