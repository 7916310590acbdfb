package com.anythink.network.youtui;

import android.view.View;

import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAd;

/**
 * Express wrapper: the SDK renders the view, which is handed in on render success and returned as
 * the media view. Events come in through YtATNativeExpressAd's listener.
 */
public class YtATExpressAd extends CustomNativeAd {
    private SAExpressFeedAd expressFeedAd;
    private View expressView;

    public YtATExpressAd(SAExpressFeedAd expressFeedAd, View expressView) {
        this.expressFeedAd = expressFeedAd;
        this.expressView = expressView;
    }

    public void setExpressView(View view) {
        this.expressView = view;
    }

    @Override
    public View getAdMediaView(Object... objects) {
        return expressView;
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public boolean isValid() {
        return expressFeedAd != null && expressView != null;
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo prepareInfo) {
    }

    @Override
    public void destroy() {
        if (expressFeedAd != null) {
            expressFeedAd.destroy();
            expressFeedAd = null;
        }
    }
}
