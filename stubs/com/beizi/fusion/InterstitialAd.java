/* Stand-in for the BeiZi ad SDK (not served): loads a blank ad for a slot, else reports no fill. */
package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import standin.BlankAdView;

public class InterstitialAd extends BaseAd {
    private final InterstitialAdListener listener;

    public InterstitialAd(Context context, String slotId, InterstitialAdListener listener, long timeout, int type) {
        super(context, slotId);
        this.listener = listener;
    }

    @Override
    void onNoFill(int errorCode) {
        listener.onAdFailed(errorCode);
    }

    public void loadAd() {
        load(listener::onAdLoaded);
    }

    /** Shows the blank ad over the activity's content until tapped. */
    public void showAd(Activity activity) {
        valid = false;
        activity.addContentView(new BlankAdView(activity, listener::onAdShown, listener::onAdClosed),
                new ViewGroup.LayoutParams(-1, -1));
    }
}
