/* Stand-in for the Milavex ad SDK (not served): loads a blank ad for a slot, else reports no fill. */
package com.milavex.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import standin.BlankAdView;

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

    @Override
    void onFill(Context context) {
        listener.onInterstitialAdLoadSuccess();
        listener.onInterstitialAdLoadCached();
    }

    /** Shows the blank ad over the activity's content until tapped. */
    public void showAd(Activity activity) {
        loaded = false;
        activity.addContentView(new BlankAdView(activity, listener::onInterstitialAdShow, listener::onInterstitialAdClosed),
                new ViewGroup.LayoutParams(-1, -1));
    }
}
