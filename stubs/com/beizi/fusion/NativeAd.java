/* Stand-in for the BeiZi ad SDK (not served): loads no ad, reports no fill. */
package com.beizi.fusion;

import android.content.Context;

public class NativeAd extends BaseAd {
    private final NativeAdListener listener;

    public NativeAd(Context context, String slotId, NativeAdListener listener, long timeout, int templateType) {
        this.listener = listener;
    }

    @Override
    void onNoFill(int errorCode) {
        listener.onAdFailed(errorCode);
    }

    public void loadAd(int width, int height) {
        noFill();
    }
}
