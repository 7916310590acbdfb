/* Stand-in for the Octopus ad SDK (not served): loads no ad, reports no fill. */
package com.octopus.ad;

import android.content.Context;

public class NativeAd extends OctopusAd {
    private final NativeAdListener listener;

    public NativeAd(Context context, String spaceId, NativeAdListener listener) {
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
