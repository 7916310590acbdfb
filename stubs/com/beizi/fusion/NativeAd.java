/* Stand-in for the BeiZi ad SDK (not served): loads a blank ad for a slot, else reports no fill. */
package com.beizi.fusion;

import android.content.Context;
import android.view.View;

import standin.BlankAdView;

/** A template ad: its view reports shown when on screen and closed when tapped. */
public class NativeAd extends BaseAd {
    private final NativeAdListener listener;
    private View view;

    public NativeAd(Context context, String slotId, NativeAdListener listener, long timeout, int templateType) {
        super(context, slotId);
        this.listener = listener;
    }

    @Override
    void onNoFill(int errorCode) {
        listener.onAdFailed(errorCode);
    }

    public void loadAd(int width, int height) {
        load(() -> {
            view = new BlankAdView(context, listener::onAdShown, () -> listener.onAdClosed(view));
            listener.onAdLoaded(view);
        });
    }
}
