/* Stand-in for the UBiX ad SDK (not served): loads no ad, reports no fill. */
package com.ubix.wm.common.nativepot;

import android.view.View;
import android.view.ViewGroup;

import com.ubix.wm.common.Ilistener;

import java.util.List;

public interface NativeWMResponse {
    AdBaseInfo getBaseInfo();

    WMVideoBean buildVideoView(WMVideoOption option, WMVideoListener listener);

    ViewGroup buildContainer();

    void bindToAdContainer(ViewGroup container, ViewGroup adView);

    void registerClickableViews(List<View> views);

    void notifyAdViewShow();

    void setAppDownloadListener(Ilistener.IWMAppDownloadListener listener);
}
