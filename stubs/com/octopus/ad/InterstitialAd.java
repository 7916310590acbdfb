/* Stand-in for the Octopus ad SDK (not served): loads a blank ad for a slot, else no fill (splash: no fill). */
package com.octopus.ad;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd extends OctopusAd {
    private final Context context;
    private final String spaceId;
    private final InterstitialAdListener listener;

    public InterstitialAd(Context context, String spaceId, InterstitialAdListener listener) {
        this.context = context;
        this.spaceId = spaceId;
        this.listener = listener;
    }

    @Override
    void onNoFill(int code) {
        listener.onAdFailedToLoad(code);
    }

    @Override
    void onFill() {
        listener.onAdLoaded();
        listener.onAdCacheLoaded(true);
    }

    public void loadAd() {
        request(context, spaceId);
    }

    public void show(Activity activity) {
        showBlank(activity, listener::onAdShown, listener::onAdClosed);
    }
}
