/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAdLoadListener;
import com.seldenix.ssp.ad.api.nativead.SANativeFeedAdLoadListener;
import com.seldenix.ssp.ad.api.reward.SARewardVideoAdLoadListener;
import com.seldenix.ssp.ad.api.splash.SASplashAdLoadListener;

/** Every load answers onError (no fill) on the main thread; nothing is ever loaded to show. */
public class SAAllianceAd {
    public static final int NO_FILL = 8193;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void loadSASplashAd(SAAllianceAdParams params, View skipView, int timeout, SASplashAdLoadListener listener) {
        MAIN.post(() -> listener.onError(NO_FILL, "no fill"));
    }

    public void loadSARewardAd(SAAllianceAdParams params, SARewardVideoAdLoadListener listener) {
        MAIN.post(() -> listener.onError(NO_FILL, "no fill"));
    }

    public void loadSAExpressFeedAd(SAAllianceAdParams params, View container, SAExpressFeedAdLoadListener listener) {
        MAIN.post(() -> listener.onError(NO_FILL, "no fill"));
    }

    public void loadSANativeFeedAd(SAAllianceAdParams params, SANativeFeedAdLoadListener listener) {
        MAIN.post(() -> listener.onError(NO_FILL, "no fill"));
    }

    public void showSplash(ViewGroup container) {
    }

    public void showRewardAd(Activity activity) {
    }
}
