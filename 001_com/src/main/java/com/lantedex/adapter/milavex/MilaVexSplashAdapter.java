/*
 * Wraps a MilaVex splash ad for the mediation layer. load sizes the request to the screen in
 * pixels, and show renders into a container supplied by the caller. SDK listener events are
 * forwarded to the base class: the inherited status decides whether a load failure counts as a
 * cache failure, and closes record a dismiss type before dismiss is reported. The bid price
 * captured on load or cache success is reused for bidding win and loss notices.
 */
package com.lantedex.adapter.milavex;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.milavex.sdk.api.AdError;
import com.milavex.sdk.api.SplashAd;
import com.milavex.sdk.api.SplashAdListener;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.BiddingFeedBackBean;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.splash.api.UMTCustomSplashAdapter;

/** Milavex 开屏广告适配器。 */
public class MilaVexSplashAdapter extends UMTCustomSplashAdapter implements SplashAdListener {

    private static final String TAG = "MilaVexSplashAdapter";
    private SplashAd splashAd;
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
            // Screen size in pixels taken from the context, or 0 for both values when the context
            // is null. For example, a 1080x2340 display sends 1080 and 2340.
            int width = context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
            int height = context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
            splashAd = new SplashAd(MilaVexAdapterUtil.buildRequest(tmAdConfig, adnServerConfig, width, height, getMuteStatus()), this);
            splashAd.loadAd();
        } catch (Throwable throwable) {
            callLoadFail("-1", Log.getStackTraceString(throwable));
        }
    }

    @Override
    public void show(ViewGroup container) {
        try {
            // Covers show being called before a load created the ad, or with no container to
            // render into; this is reported as a show error.
            if (splashAd == null || container == null) {
                callAdShowError("-1", "splashAd or container is null");
                return;
            }
            splashAd.showAd(container);
        } catch (Throwable throwable) {
            callAdShowError("-1", Log.getStackTraceString(throwable));
        }
    }

    @Override
    public AdnReadyStatus isReady() {
        // Ready only when an ad object exists and the SDK also reports it ready.
        return splashAd != null && splashAd.isReady() ? AdnReadyStatus.ADN_READY : AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public void destroy() {
        try {
            if (splashAd != null) {
                splashAd.destroyAd();
            }
        } catch (Throwable ignored) {
        }
        // Cleared even when destroyAd throws, so later calls find no ad.
        splashAd = null;
    }

    @Override
    public void onSplashAdLoadFail(AdError adError) {
        // The inherited status field picks the callback: a value of 1 reports a cache failure, and
        // any other value a load failure.
        if (status == 1) {
            callAdCacheFail(errorCode(adError), errorMsg(adError));
        } else {
            callLoadFail(errorCode(adError), errorMsg(adError));
        }
    }

    @Override
    public void onAdLoadSuccess() {
        // Both this callback and the cache callback refresh bidPrice; with no ad object it becomes
        // 0.
        bidPrice = splashAd == null ? 0 : splashAd.getBidPrice();
        callAdDataLoadSucc(bidPrice);
    }

    @Override
    public void onAdCacheSuccess() {
        bidPrice = splashAd == null ? 0 : splashAd.getBidPrice();
        callAdCacheSucc(bidPrice);
    }

    @Override
    public void onSplashAdShow() {
        callAdShow();
    }

    @Override
    public void onSplashAdShowError(AdError error) {
        callAdShowError(errorCode(error), errorMsg(error));
    }

    @Override
    public void onSplashAdClick() {
        callAdClick();
    }

    @Override
    public void onSplashAdClose(boolean isSkip) {
        // 关闭类型：2 跳过，1 正常结束
        if (isSkip) {
            setDismissType(2);
        } else if (getDismissType() != 2) {
            setDismissType(1);
        }
        // Dismiss is reported only after the dismiss type has been set.
        callAdDismiss();
    }

    @Override
    public void notifyWin(BiddingFeedBackBean feedBackBean) {
        // The base class is notified first. The SDK notice is sent only while an ad object exists,
        // and it carries the stored bidPrice.
        super.notifyWin(feedBackBean);
        if (splashAd != null) {
            splashAd.sendWinNotification(MilaVexAdapterUtil.getWinNoticeParam(feedBackBean, bidPrice));
        }
    }

    @Override
    public void notifyLoss(BiddingFeedBackBean feedBackBean) {
        // Mirrors notifyWin. A loss reported before any load callback sends a bidPrice of 0.
        super.notifyLoss(feedBackBean);
        if (splashAd != null) {
            splashAd.sendLossNotification(MilaVexAdapterUtil.getLossNoticeParam(feedBackBean, bidPrice));
        }
    }
}
