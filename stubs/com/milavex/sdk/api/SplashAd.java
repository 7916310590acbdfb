/* Stand-in for the Milavex ad SDK (not served): loads no ad, reports no fill. */
package com.milavex.sdk.api;

import android.view.ViewGroup;

public class SplashAd extends BaseAd {
    private final SplashAdListener listener;

    public SplashAd(AdRequest request, SplashAdListener listener) {
        super(request);
        this.listener = listener;
    }

    @Override
    void onNoFill(AdError error) {
        listener.onSplashAdLoadFail(error);
    }

    public void showAd(ViewGroup container) {
    }
}
