/* Stand-in for the UBiX ad SDK (not served): self-rendered ads load none, report no fill. */
package com.ubix.wm.appsdkdex.ads;

import com.ubix.wm.common.Ilistener;
import com.ubix.wm.common.bean.WMAdSlot;

/** Requests its ad when created. */
public class WMAdNativePot extends WMAd {
    private final Ilistener.XAdNativePotListener listener;

    public WMAdNativePot(WMAdSlot slot, Ilistener.XAdNativePotListener listener) {
        this.listener = listener;
        requestNoFill();
    }

    @Override
    void onNoAd(String error) {
        listener.onNoAd(error);
    }
}
