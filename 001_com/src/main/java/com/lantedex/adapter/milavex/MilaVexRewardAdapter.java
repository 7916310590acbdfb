/*
 * Wraps a MilaVex rewarded video ad for the mediation layer. load builds a request with 0 for both
 * size arguments and starts loading. The SDK's listener events are forwarded to the matching base
 * class callbacks, with show problems reported as video play errors. The bid price captured on
 * load or cache success is reused for bidding win and loss notices. destroy releases the SDK ad
 * and clears the reference, so isReady reports not ready afterwards.
 */
package com.lantedex.adapter.milavex;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.milavex.sdk.api.AdError;
import com.milavex.sdk.api.RewardAd;
import com.milavex.sdk.api.RewardAdListener;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.BiddingFeedBackBean;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.reward.api.UMTCustomRewardAdapter;

/** Milavex 激励视频广告适配器。 */
public class MilaVexRewardAdapter extends UMTCustomRewardAdapter implements RewardAdListener {

    private static final String TAG = "MilaVexRewardAdapter";
    private RewardAd rewardAd;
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
            // reported as a load failure.
            rewardAd = new RewardAd(MilaVexAdapterUtil.buildRequest(tmAdConfig, adnServerConfig, 0, 0, getMuteStatus()), this);
            rewardAd.loadAd();
        } catch (Throwable throwable) {
            callLoadFail("-1", Log.getStackTraceString(throwable));
        }
    }

    @Override
    public void show(Activity activity) {
        try {
            // A missing ad or activity is reported through callVideoPlayError, the same channel
            // used for SDK show errors below, not through a show-error callback.
            if (rewardAd == null || activity == null) {
                callVideoPlayError("-1", "rewardAd or activity is null");
                return;
            }
            rewardAd.showAd(activity);
        } catch (Throwable throwable) {
            callVideoPlayError("-1", Log.getStackTraceString(throwable));
        }
    }

    @Override
    public AdnReadyStatus isReady() {
        // Ready only when an ad object exists and the SDK also reports it ready.
        return rewardAd != null && rewardAd.isReady() ? AdnReadyStatus.ADN_READY : AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public void destroy() {
        try {
            if (rewardAd != null) {
                rewardAd.destroyAd();
            }
        } catch (Throwable ignored) {
        }
        // Cleared even when destroyAd throws, so later calls find no ad.
        rewardAd = null;
    }

    @Override
    public void onRewardAdLoadSuccess() {
        // Both this callback and the cached callback refresh bidPrice; with no ad object it
        // becomes 0.
        bidPrice = rewardAd == null ? 0 : rewardAd.getBidPrice();
        callAdDataLoadSucc(bidPrice);
    }

    @Override
    public void onRewardAdLoadError(AdError adError) {
        callLoadFail(errorCode(adError), errorMsg(adError));
    }

    @Override
    public void onRewardAdLoadCached() {
        bidPrice = rewardAd == null ? 0 : rewardAd.getBidPrice();
        callAdCacheSucc(bidPrice);
    }

    @Override
    public void onRewardAdShow() {
        callAdShow();
    }

    @Override
    public void onRewardAdShowError(AdError adError) {
        // SDK show failures go to the video play error callback, keeping all show problems on one
        // path.
        callVideoPlayError(errorCode(adError), errorMsg(adError));
    }

    @Override
    public void onRewardAdPlayStart() {
        callVideoStart();
    }

    @Override
    public void onRewardAdPlayEnd() {
        callVideoComplete();
    }

    @Override
    public void onRewardAdClick() {
        callAdClick();
    }

    /**
     * Reward verification is forwarded as its own event, separate from play end and close.
     */
    @Override
    public void onRewardVerify() {
        callRewardVerify();
    }

    /**
     * A skip is forwarded as a video skip. Close is reported separately by onRewardAdClosed.
     */
    @Override
    public void onAdSkip() {
        callVideoSkip();
    }

    @Override
    public void onRewardAdClosed() {
        callAdDismiss();
    }

    @Override
    public void notifyWin(BiddingFeedBackBean feedBackBean) {
        // The base class is notified first. The SDK notice is sent only while an ad object exists,
        // and it carries the stored bidPrice.
        super.notifyWin(feedBackBean);
        if (rewardAd != null) {
            rewardAd.sendWinNotification(MilaVexAdapterUtil.getWinNoticeParam(feedBackBean, bidPrice));
        }
    }

    @Override
    public void notifyLoss(BiddingFeedBackBean feedBackBean) {
        // Mirrors notifyWin. A loss reported before any load callback sends a bidPrice of 0.
        super.notifyLoss(feedBackBean);
        if (rewardAd != null) {
            rewardAd.sendLossNotification(MilaVexAdapterUtil.getLossNoticeParam(feedBackBean, bidPrice));
        }
    }
}
