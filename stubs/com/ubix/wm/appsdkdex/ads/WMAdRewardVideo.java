/* Stand-in for the UBiX ad SDK (not served): loads a blank ad for a slot, else reports no fill. */
package com.ubix.wm.appsdkdex.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.ubix.wm.common.Ilistener;
import com.ubix.wm.common.bean.WMAdSlot;

import standin.BlankAdView;

public class WMAdRewardVideo extends WMAd {
    private final WMAdSlot slot;
    private final Ilistener.XAdRewardVideoListener listener;

    public WMAdRewardVideo(WMAdSlot slot, Ilistener.XAdRewardVideoListener listener) {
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
        listener.onAdLoad();
    }

    public void load() {
        request(slot);
    }

    /** Shows the blank ad over the activity's content until tapped; closing it completes the video and earns the reward. */
    public void show(Activity activity) {
        loaded = false;
        activity.addContentView(new BlankAdView(activity, listener::onExposure, () -> {
            listener.onVideoComplete();
            listener.onRewarded(true, new Bundle());
            listener.onAdClose();
        }), new ViewGroup.LayoutParams(-1, -1));
    }
}
