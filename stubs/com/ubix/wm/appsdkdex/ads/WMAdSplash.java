/* Stand-in for the UBiX ad SDK (not served): loads no ad, reports no fill. */
package com.ubix.wm.appsdkdex.ads;

import android.view.ViewGroup;

import com.ubix.wm.common.Ilistener;
import com.ubix.wm.common.bean.WMAdSlot;

public class WMAdSplash extends WMAd {
    private final Ilistener.XAdSplashListener listener;

    public WMAdSplash(WMAdSlot slot, Ilistener.XAdSplashListener listener) {
        this.listener = listener;
    }

    @Override
    void onNoAd(String error) {
        listener.onNoAd(error);
    }

    public void load() {
        requestNoFill();
    }

    public void show(ViewGroup container) {
    }
}
