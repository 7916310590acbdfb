/* Stand-in for the BeiZi ad SDK (not served): loads no ad, reports no fill. */
package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd extends BaseAd {
    private final InterstitialAdListener listener;

    public InterstitialAd(Context context, String slotId, InterstitialAdListener listener, long timeout, int type) {
        this.listener = listener;
    }

    @Override
    void onNoFill(int errorCode) {
        listener.onAdFailed(errorCode);
    }

    public void loadAd() {
        noFill();
    }

    public void showAd(Activity activity) {
    }
}
