/* Stand-in for the Octopus ad SDK (not served): loads a blank ad for a slot, else no fill (splash: no fill). */
package com.octopus.ad;

import android.content.Context;
import android.view.ViewGroup;

/** Requests its ad when created. */
public class SplashAd extends OctopusAd {
    private final SplashAdListener listener;

    public SplashAd(Context context, String spaceId, SplashAdListener listener) {
        this.listener = listener;
        requestNoFill();
    }

    @Override
    void onNoFill(int code) {
        listener.onAdFailedToLoad(code);
    }

    public void showAd(ViewGroup container) {
    }
}
