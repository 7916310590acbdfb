/* Stand-in for the Octopus ad SDK (not served): loads a blank ad for a slot, else no fill (splash: no fill). */
package com.octopus.ad;

import android.content.Context;

public class BannerAd extends OctopusAd {
    private final Context context;
    private final String spaceId;
    private final BannerAdListener listener;

    public BannerAd(Context context, String spaceId, BannerAdListener listener) {
        this.context = context;
        this.spaceId = spaceId;
        this.listener = listener;
    }

    @Override
    void onNoFill(int code) {
        listener.onAdFailed(code);
    }

    @Override
    void onFill() {
        listener.onAdLoaded(new NativeAdResponse.Blank(context));
    }

    public void loadAd() {
        request(context, spaceId);
    }
}
