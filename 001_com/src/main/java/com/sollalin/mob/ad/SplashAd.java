/*
 * Splash template ad that builds a SplashAdView and stores a load timeout at construction. It
 * handles clicks using splashClickBehavior from the first response detail, and isLoaded chooses
 * between video-only and base pause and resume.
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
import com.sollalin.mob.view.SplashAdView;
import com.sollalin.util.DeviceUtils;

public class SplashAd extends TemplateAd {
    @Override
    public final void handleClick() {
        super.handleClick();
        int behavior = 0;
        // With a response but no detail, the default is PAUSE_COUNT_DOWN, which clears isLoaded.
        // With no response, behavior stays 0 and goes through the same comparisons.
        if (adData.adResponse != null) {
            behavior = AdsTemplate.SplashBehavior.PAUSE_COUNT_DOWN.getValue();
            ResponseData.Detail detail = ResultHelper.getFirstDetail(adData.adResponse);
            if (detail != null) behavior = detail.splashClickBehavior;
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
        Logger2.d("ADVISTA", "splashAd renderView");
        adView = new SplashAdView(activity, adParams, adData, adLoader, context);
    }

    @Override
    public final void pauseAd() {
        // When isLoaded is true, only the view's video is paused and TemplateAd's pause is not
        // run.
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

    public SplashAd(Context context, String tag, Options2 params, AdLoadListener _adListener) {
        super(context, tag, BidRequestEntity.SpaceScene.splash, params, _adListener);
        // A positive params.level is stored as a string under splashLoadTimeout; for example,
        // level 3000 stores "3000". Zero or a negative value stores "5000".
        if (params.level > 0) {
            DeviceUtils.putString("splashLoadTimeout", params.level + "");
        } else {
            DeviceUtils.putString("splashLoadTimeout", "5000");
        }
    }
}
