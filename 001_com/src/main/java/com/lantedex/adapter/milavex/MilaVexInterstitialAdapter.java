/*
 * Wraps a MilaVex interstitial ad for the mediation layer. load builds a request with 0 for both
 * size arguments and starts loading. The SDK then reports back through this object's listener
 * methods, which forward to the base class callbacks. The bid price read on load or cache success
 * is kept and reused when the mediation layer reports a bidding win or loss. destroy releases the
 * SDK ad and clears the reference, so isReady reports not ready afterwards.
 */
package com.lantedex.adapter.milavex;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.milavex.sdk.api.AdError;
import com.milavex.sdk.api.InterstitialAd;
import com.milavex.sdk.api.InterstitialAdListener;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.BiddingFeedBackBean;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.interstitial.api.UMTCustomInterstitialAdapter;

/** Milavex 插屏全屏广告适配器。 */
public class MilaVexInterstitialAdapter extends UMTCustomInterstitialAdapter implements InterstitialAdListener {

    private static final String TAG = "MilaVexInterstitialAdapter";
    private InterstitialAd interstitialAd;
    /**
     * Stays 0 until a load or cache callback fires; the stored value is sent back in win and loss
     * notices.
     */
    private long bidPrice;

    /**
     * A null error maps to code -1 and, in errorMsg, to a fixed message.
     */
    private static String errorCode(AdError error) {
        return error == null ? "-1" : String.valueOf(error.getErrorCode());
    }

    private static String errorMsg(AdError error) {
        return error == null ? "unknown error" : error.getMessage();
    }

    @Override
    public void load(Context context, UMTAdConfig tmAdConfig, UMTAdnServerConfig adnServerConfig) {
        try {
            // Any throw from building the request, constructing the ad or calling loadAd is
            // reported as a load failure, not rethrown.
            interstitialAd = new InterstitialAd(MilaVexAdapterUtil.buildRequest(tmAdConfig, adnServerConfig, 0, 0, getMuteStatus()), this);
            interstitialAd.loadAd();
        } catch (Throwable throwable) {
            callLoadFail("-1", Log.getStackTraceString(throwable));
        }
    }

    @Override
    public void show(Activity activity) {
        try {
            // Covers show being called before a load created the ad, or with no activity. This is
            // reported through the show-error callback, not as a load failure.
            if (interstitialAd == null || activity == null) {
                callAdShowError("-1", "interstitialAd or activity is null");
                return;
            }
            interstitialAd.showAd(activity);
        } catch (Throwable throwable) {
            callAdShowError("-1", Log.getStackTraceString(throwable));
        }
    }

    @Override
    public AdnReadyStatus isReady() {
        // Ready only when an ad object exists and the SDK also reports it ready.
        return interstitialAd != null && interstitialAd.isReady() ? AdnReadyStatus.ADN_READY : AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public void destroy() {
        try {
            if (interstitialAd != null) {
                interstitialAd.destroyAd();
            }
        } catch (Throwable ignored) {
        }
        // Cleared even when destroyAd throws, so later calls find no ad.
        interstitialAd = null;
    }

    @Override
    public void onInterstitialAdLoadSuccess() {
        // Both this callback and the cached callback refresh bidPrice, so it holds the latest
        // value; with no ad object it becomes 0.
        bidPrice = interstitialAd == null ? 0 : interstitialAd.getBidPrice();
        callAdDataLoadSucc(bidPrice);
    }

    @Override
    public void onInterstitialAdLoadError(AdError adError) {
        callLoadFail(errorCode(adError), errorMsg(adError));
    }

    @Override
    public void onInterstitialAdLoadCached() {
        bidPrice = interstitialAd == null ? 0 : interstitialAd.getBidPrice();
        callAdCacheSucc(bidPrice);
    }

    @Override
    public void onInterstitialAdShow() {
        callAdShow();
    }

    @Override
    public void onInterstitialAdShowError(AdError adError) {
        callAdShowError(errorCode(adError), errorMsg(adError));
    }

    @Override
    public void onInterstitialAdPlayEnd() {
    }

    @Override
    public void onInterstitialAdClick() {
        callAdClick();
    }

    @Override
    public void onInterstitialAdClosed() {
        callAdDismiss();
    }

    @Override
    public void notifyWin(BiddingFeedBackBean feedBackBean) {
        // The base class is notified first. The SDK notice is sent only while an ad object exists,
        // and it carries the stored bidPrice.
        super.notifyWin(feedBackBean);
        if (interstitialAd != null) {
            interstitialAd.sendWinNotification(MilaVexAdapterUtil.getWinNoticeParam(feedBackBean, bidPrice));
        }
    }

    @Override
    public void notifyLoss(BiddingFeedBackBean feedBackBean) {
        // Mirrors notifyWin. A loss reported before any load callback sends a bidPrice of 0.
        super.notifyLoss(feedBackBean);
        if (interstitialAd != null) {
            interstitialAd.sendLossNotification(MilaVexAdapterUtil.getLossNoticeParam(feedBackBean, bidPrice));
        }
    }
}
