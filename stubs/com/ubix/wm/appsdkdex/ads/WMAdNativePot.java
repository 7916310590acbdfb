/* Stand-in for the UBiX ad SDK (not served): loads a blank ad for a slot, else reports no fill. */
package com.ubix.wm.appsdkdex.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ubix.wm.appsdkdex.WMAdSdk;
import com.ubix.wm.common.Ilistener;
import com.ubix.wm.common.bean.WMAdSlot;
import com.ubix.wm.common.nativepot.AdBaseInfo;
import com.ubix.wm.common.nativepot.NativeWMResponse;
import com.ubix.wm.common.nativepot.WMVideoBean;
import com.ubix.wm.common.nativepot.WMVideoListener;
import com.ubix.wm.common.nativepot.WMVideoOption;

import java.util.List;

/** Requests its ad when created; a blank one has no material and reports the app's views shown and tapped. */
public class WMAdNativePot extends WMAd {
    private final Ilistener.XAdNativePotListener listener;

    public WMAdNativePot(WMAdSlot slot, Ilistener.XAdNativePotListener listener) {
        this.listener = listener;
        request(slot);
    }

    @Override
    void onFill() {
        listener.onAdRequest();
        listener.onNativePresent(new NativeWMResponse() {
            public AdBaseInfo getBaseInfo() { return null; }
            public WMVideoBean buildVideoView(WMVideoOption option, WMVideoListener l) { return null; }
            public ViewGroup buildContainer() { return new FrameLayout(WMAdSdk.getContext()); }
            public void bindToAdContainer(ViewGroup container, ViewGroup adView) { }
            public void registerClickableViews(List<View> views) {
                for (View v : views) v.setOnClickListener(x -> listener.onClick());
            }
            public void notifyAdViewShow() { listener.onExposure(); }
            public void setAppDownloadListener(Ilistener.IWMAppDownloadListener l) { }
        });
    }

    @Override
    void onNoAd(String error) {
        listener.onNoAd(error);
    }
}
