/* Stand-in for the Milavex ad SDK (not served): loads no ad, reports no fill. */
package com.milavex.sdk.api;

import android.view.View;

public class BannerAd extends BaseAd {
    private final BannerAdListener listener;

    public BannerAd(AdRequest request, BannerAdListener listener, boolean autoRefresh, boolean showClose) {
        super(request);
        this.listener = listener;
    }

    @Override
    void onNoFill(AdError error) {
        listener.onBannerAdLoadError(error);
    }

    public View getBannerView() {
        return null;
    }
}
