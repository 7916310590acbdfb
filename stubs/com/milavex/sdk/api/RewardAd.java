/* Stand-in for the Milavex ad SDK (not served): loads no ad, reports no fill. */
package com.milavex.sdk.api;

import android.app.Activity;

public class RewardAd extends BaseAd {
    private final RewardAdListener listener;

    public RewardAd(AdRequest request, RewardAdListener listener) {
        super(request);
        this.listener = listener;
    }

    @Override
    void onNoFill(AdError error) {
        listener.onRewardAdLoadError(error);
    }

    public void showAd(Activity activity) {
    }
}
