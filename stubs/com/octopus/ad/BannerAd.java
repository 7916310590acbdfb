/* Stand-in for the Octopus ad SDK (not served): loads no ad, reports no fill. */
package com.octopus.ad;

import android.content.Context;

public class BannerAd extends OctopusAd {
    private final BannerAdListener listener;

    public BannerAd(Context context, String spaceId, BannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    void onNoFill(int code) {
        listener.onAdFailed(code);
    }

    public void loadAd() {
        requestNoFill();
    }
}
