/*
 * Interstitial template ad that builds a PopupAdView and handles clicks using popupClickBehavior
 * from the first response detail. Clicks set or clear isLoaded, which decides whether pause and
 * resume act only on the view's video or fall back to TemplateAd.
 */
package com.sollalin.mob.ad;

import android.content.Context;

import com.lanlevio.adapter.lemon.AdLoadListener;
import com.lanlevio.adapter.lemon.Options2;
import com.lanlevio.adapter.lemon.ResponseData;
import com.lanlevio.adapter.lemon.ResultHelper;
import com.sollalin.entity.AdsTemplate;
import com.sollalin.entity.BidRequestEntity;
import com.sollalin.log.Logger2;
import com.sollalin.mob.view.PopupAdView;

public class PopupAd extends TemplateAd {
    /**
     * behavior stays 0 when the response or its detail is missing, and 0 goes through the same
     * comparisons. CLOSE_NONE closes the ad, PAUSE_COUNT_DOWN clears isLoaded and
     * COUNT_DOWN_CONTINUE sets it; any other value changes nothing after the base click handling.
     */
    @Override
    public final void handleClick() {
        super.handleClick();
        int behavior = 0;
        ResponseData response = adData.adResponse;
        if (response != null) {
            ResponseData.Detail detail = ResultHelper.getFirstDetail(response);
            if (detail != null) behavior = detail.popupClickBehavior;
        }
        if (behavior == AdsTemplate.SplashBehavior.CLOSE_NONE.getValue()) {
            closeAd();
        } else if (behavior == AdsTemplate.SplashBehavior.PAUSE_COUNT_DOWN.getValue()) {
            isLoaded = false;
        } else if (behavior == AdsTemplate.SplashBehavior.COUNT_DOWN_CONTINUE.getValue()) {
            isLoaded = true;
        }
    }

    @Override
    public final void createView(TemplateAd context) {
        adView = new PopupAdView(activity, adParams, adData, adLoader, context);
        Logger2.d("ADVISTA", "PopupAd renderView");
    }

    @Override
    public final void pauseAd() {
        if (isLoaded) {
            if (adView != null) {
                adView.pauseVideo();
            }
        } else {
            super.pauseAd();
        }
    }

    @Override
    public final void resumeAd() {
        if (isLoaded) {
            if (adView != null) {
                adView.resumeVideo();
            }
        } else {
            super.resumeAd();
        }
    }

    /**
     * Registers the ad under the interstitial scene.
     */
    public PopupAd(Context context, String tag, Options2 params, AdLoadListener _adListener) {
        super(context, tag, BidRequestEntity.SpaceScene.interstitial, params, _adListener);
    }
}
