/* Stand-in for the BeiZi ad SDK (not served): loads no ad, reports no fill. */
package com.beizi.fusion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd extends BaseAd {
    private final AdListener listener;

    public SplashAd(Context context, View skipView, String slotId, AdListener listener, long timeout) {
        super(context, slotId);
        this.listener = listener;
    }

    @Override
    void onNoFill(int errorCode) {
        listener.onAdFailedToLoad(errorCode);
    }

    public void loadAd(int width, int height) {
        noFill();
    }

    public void show(ViewGroup container) {
    }

    public void cancel(Context context) {
    }
}
