/* Stand-in for the Octopus ad SDK (not served): loads no ad, reports no fill. */
package com.octopus.ad;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd extends OctopusAd {
    private final InterstitialAdListener listener;

    public InterstitialAd(Context context, String spaceId, InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    void onNoFill(int code) {
        listener.onAdFailedToLoad(code);
    }

    public void loadAd() {
        requestNoFill();
    }

    public void show(Activity activity) {
    }
}
