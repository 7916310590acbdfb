/* Stand-in for the UBiX ad SDK (not served): loads no ad, reports no fill. */
package com.ubix.wm.appsdkdex.ads;

import com.ubix.wm.common.Ilistener;
import com.ubix.wm.common.bean.WMAdSlot;

/** Requests its ad when created. */
public class WMAdNativeExpress extends WMAd {
    private final Ilistener.XAdNativeExpressListener listener;

    public WMAdNativeExpress(WMAdSlot slot, Ilistener.XAdNativeExpressListener listener) {
        this.listener = listener;
        requestNoFill();
    }

    @Override
    void onNoAd(String error) {
        listener.onNoAd(error);
    }
}
