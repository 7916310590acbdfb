/* Stand-in for the UBiX ad SDK (not served): loads a blank ad for a slot, else reports no fill. */
package com.ubix.wm.appsdkdex.ads;

import com.ubix.wm.appsdkdex.WMAdSdk;
import com.ubix.wm.common.Ilistener;
import com.ubix.wm.common.bean.WMAdSlot;

import standin.BlankAdView;

/** Requests its ad when created; a blank one is rendered at once and closes when tapped. */
public class WMAdNativeExpress extends WMAd {
    private final Ilistener.XAdNativeExpressListener listener;

    public WMAdNativeExpress(WMAdSlot slot, Ilistener.XAdNativeExpressListener listener) {
        this.listener = listener;
        request(slot);
    }

    @Override
    void onFill() {
        listener.onAdRequest();
        listener.onADIsVideo(false);
        listener.onRenderSuccess(new BlankAdView(WMAdSdk.getContext(), listener::onExposure, listener::onAdClose), 0, 0);
    }

    @Override
    void onNoAd(String error) {
        listener.onNoAd(error);
    }
}
