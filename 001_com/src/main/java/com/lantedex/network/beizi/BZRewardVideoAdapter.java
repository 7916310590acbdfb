/*
 * Loads and plays a BeiZi rewarded video for the mediation layer. load checks the slot ID and
 * timeout, creates the RewardedVideoAd with a listener that turns SDK events into base class
 * callbacks, including video start, completion, play error and reward verification, and then
 * starts the request. Every failure in show goes through callVideoPlayError rather than a
 * show-error callback. show, isReady and the bidding notifications share mRewardedVideoAd and do
 * nothing after destroy clears it, and win and loss maps come from BZInitManager.
 */
package com.lantedex.network.beizi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.beizi.fusion.RewardedVideoAd;
import com.beizi.fusion.RewardedVideoAdListener;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.BiddingFeedBackBean;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.reward.api.UMTCustomRewardAdapter;

import java.util.Map;

public class BZRewardVideoAdapter extends UMTCustomRewardAdapter {

    /**
     * Holds the ad from the latest load until destroy; the listener and all later calls read it
     * from here.
     */
    private RewardedVideoAd mRewardedVideoAd;

    @Override
    public void load(Context context, UMTAdConfig adConfig, final UMTAdnServerConfig customAdnServerConfig) {
        try {
            // 广告位ID不能为空
            String slotId = customAdnServerConfig.getAdnSlotId();
            if (TextUtils.isEmpty(slotId)) {
                callLoadFail("2001", "slotId is null");
                return;
            }

            // The timeout defaults to 5000 and is replaced only by a positive configured value, so
            // a fetchAdTimeOut of 0 or -1 keeps 5000.
            int fetchAdTimeOut = 5000;
            if (adConfig != null) {
                fetchAdTimeOut = adConfig.fetchAdTimeOut > 0 ? adConfig.fetchAdTimeOut : 5000;
            }

            mRewardedVideoAd = new RewardedVideoAd(context, slotId, new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    showLog("BZUBixAdapter", "BZRewardVideoAdapter onRewardedVideoAdLoaded");
                    // 标记为已加载
                    status = 1;
                    int biddingType = customAdnServerConfig.getBiddingType();
                    // With biddingType 1, the ad's eCPM accompanies both the load and cache
                    // success calls; other types report success without a price.
                    if (biddingType == 1) {
                        if (mRewardedVideoAd != null) {
                            callAdDataLoadSucc(mRewardedVideoAd.getECPM());
                            callAdCacheSucc(mRewardedVideoAd.getECPM());
                        } else {
                            callAdDataLoadSucc();
                            callAdCacheSucc();
                        }
                    } else {
                        callAdDataLoadSucc();
                        callAdCacheSucc();
                    }
                }

                // The SDK cache callback only logs, because cache success was already reported in
                // onRewardedVideoAdLoaded.
                @Override
                public void onRewardedVideoCacheSuccess() {
                    showLog("BZUBixAdapter", "BZRewardVideoAdapter onRewardedVideoCacheSuccess");
                }

                @Override
                public void onRewardedVideoPlayError() {
                    showLog("BZUBixAdapter", "BZRewardVideoAdapter onRewardedVideoPlayError");
                    // Play errors from the SDK use code 2005, which keeps them apart from the 2002
                    // to 2004 codes that show uses.
                    callVideoPlayError("2005", "video play error");
                }

                @Override
                public void onRewardedVideoAdShown() {
                    showLog("BZUBixAdapter", "BZRewardVideoAdapter onRewardedVideoAdShown");
                    // When the SDK reports the ad shown, show and video start are reported
                    // together, in that order.
                    callAdShow();
                    callVideoStart();
                }

                @Override
                public void onRewardedVideoClick() {
                    showLog("BZUBixAdapter", "BZRewardVideoAdapter onRewardedVideoClick");
                    callAdClick();

                }

                @Override
                public void onRewardedVideoComplete() {
                    showLog("BZUBixAdapter", "BZRewardVideoAdapter onRewardedVideoComplete");
                    // Completion is reported separately from the reward; the reward goes through
                    // onRewarded.
                    callVideoComplete();
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int errorCode) {
                    showLog("BZUBixAdapter", "BZRewardVideoAdapter onRewardedVideoAdFailedToLoad: " + errorCode);
                    callLoadFail(String.valueOf(errorCode), String.valueOf(errorCode));
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    showLog("BZUBixAdapter", "BZRewardVideoAdapter onRewardedVideoAdClosed");
                    callAdDismiss();

                }

                @Override
                public void onRewarded() {
                    showLog("BZUBixAdapter", "BZRewardVideoAdapter onRewarded");
                    // Reward verification follows only the SDK onRewarded callback, independent of
                    // onRewardedVideoComplete.
                    callRewardVerify();
                }
            }, fetchAdTimeOut, 1);

            // The request starts only after the field is assigned, so the bidding branch in
            // onRewardedVideoAdLoaded can read the eCPM.
            mRewardedVideoAd.loadAd();

        } catch (Exception e) {
            // Build or load exceptions report 2006, separate from the 2004 that show uses when
            // showAd throws.
            callLoadFail("2006", e.getMessage());
        }
    }

    @Override
    public void show(Activity activity) {
        showLog("BZUBixAdapter", "show");
        // Failures before playback go through callVideoPlayError: 2002 when there is no ad, 2003
        // when the SDK reports it invalid, and 2004 when showAd throws.
        if (mRewardedVideoAd == null) {
            callVideoPlayError("2002", "BZRewardVideoAdapter rewardedVideoAd is null");
            return;
        }

        if (!mRewardedVideoAd.isValid()) {
            callVideoPlayError("2003", "BZRewardVideoAdapter rewardedVideoAd is not valid");
            return;
        }

        try {
            mRewardedVideoAd.showAd(activity);
        } catch (Exception e) {
            callVideoPlayError("2004", e.getMessage());
        }
    }

    @Override
    public void destroy() {
        // The field is cleared after the SDK destroy so later show, isReady and notify calls see
        // null.
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy();
        }
        mRewardedVideoAd = null;
    }

    @Override
    public AdnReadyStatus isReady() {
        // Ready only when an ad exists and the SDK still reports it valid, the same test that show
        // applies.
        if (mRewardedVideoAd != null && mRewardedVideoAd.isValid()) {
            return AdnReadyStatus.ADN_READY;
        }
        return AdnReadyStatus.ADN_NOT_READY;
    }

    /**
     * Reports a bidding win with this ad's eCPM as winPrice. Nothing is sent when the ad or the
     * feedback bean is null, and exceptions are caught here.
     */
    @Override
    public void notifyWin(BiddingFeedBackBean feedBackBean) {
        try {
            if (mRewardedVideoAd == null) {
                return;
            }
            Map<String, String> map = BZInitManager.getWinInfo(feedBackBean, mRewardedVideoAd.getECPM());
            if (map == null) {
                return;
            }
            mRewardedVideoAd.sendWinNotificationWithInfo(map);
        } catch (Exception e) {

        }
    }

    /**
     * Reports a bidding loss with the map from getLossInfo; this is skipped when the ad or the
     * feedback bean is null.
     */
    @Override
    public void notifyLoss(BiddingFeedBackBean feedBackBean) {
        try {
            if (mRewardedVideoAd == null) {
                return;
            }
            Map<String, String> map = BZInitManager.getLossInfo(feedBackBean);
            if (map == null) {
                return;
            }
            mRewardedVideoAd.sendLossNotificationWithInfo(map);
        } catch (Exception e) {

        }
    }
}
