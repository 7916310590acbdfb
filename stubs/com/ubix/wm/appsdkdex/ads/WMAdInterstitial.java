/* Stand-in for the UBiX ad SDK (not served): loads a blank ad for a slot, else reports no fill. */
package com.ubix.wm.appsdkdex.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.ubix.wm.common.Ilistener;
import com.ubix.wm.common.bean.WMAdSlot;

import standin.BlankAdView;

public class WMAdInterstitial extends WMAd {
    private final WMAdSlot slot;
    private final Ilistener.XAdInterstitialListener listener;

    public WMAdInterstitial(WMAdSlot slot, Ilistener.XAdInterstitialListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    @Override
    void onNoAd(String error) {
        listener.onNoAd(error);
    }

    @Override
    void onFill() {
        listener.onAdRequest();
    }

    public void load() {
        request(slot);
    }

    /** Shows the blank ad over the activity's content until tapped. */
    public void show(Activity activity) {
        loaded = false;
        activity.addContentView(new BlankAdView(activity, listener::onExposure, listener::onAdClose),
                new ViewGroup.LayoutParams(-1, -1));
    }
}
