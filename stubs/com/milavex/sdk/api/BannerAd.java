/* Stand-in for the Milavex ad SDK (not served): loads a blank ad for a slot, else reports no fill. */
package com.milavex.sdk.api;

import android.content.Context;
import android.view.View;

import standin.BlankAdView;

public class BannerAd extends BaseAd {
    private final BannerAdListener listener;
    private View view;

    public BannerAd(AdRequest request, BannerAdListener listener, boolean autoRefresh, boolean showClose) {
        super(request);
        this.listener = listener;
    }

    @Override
    void onNoFill(AdError error) {
        listener.onBannerAdLoadError(error);
    }

    @Override
    void onFill(Context context) {
        view = new BlankAdView(context, listener::onBannerAdShow, listener::onBannerAdClosed);
        listener.onBannerAdLoadSuccess();
    }

    public View getBannerView() {
        return view;
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        view = null;
    }
}
