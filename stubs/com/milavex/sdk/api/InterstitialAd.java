/* Stand-in for the Milavex ad SDK (not served): loads no ad, reports no fill. */
package com.milavex.sdk.api;

import android.app.Activity;

public class InterstitialAd extends BaseAd {
    private final InterstitialAdListener listener;

    public InterstitialAd(AdRequest request, InterstitialAdListener listener) {
        super(request);
        this.listener = listener;
    }

    @Override
    void onNoFill(AdError error) {
        listener.onInterstitialAdLoadError(error);
    }

    public void showAd(Activity activity) {
    }
}
