/* Stand-in for the UBiX ad SDK (not served): loads no ad, reports no fill. */
package com.ubix.wm.appsdkdex.ads;

import android.app.Activity;

import com.ubix.wm.common.Ilistener;
import com.ubix.wm.common.bean.WMAdSlot;

public class WMAdInterstitial extends WMAd {
    private final Ilistener.XAdInterstitialListener listener;

    public WMAdInterstitial(WMAdSlot slot, Ilistener.XAdInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    void onNoAd(String error) {
        listener.onNoAd(error);
    }

    public void load() {
        requestNoFill();
    }

    public void show(Activity activity) {
    }
}
