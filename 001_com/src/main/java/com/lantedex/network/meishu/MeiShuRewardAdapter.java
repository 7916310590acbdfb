/*
 * Bridges a reward-video SDK to the custom reward adapter base class. load builds a slot and
 * starts a RewardVideoEventLoader on the main thread, and the loader's callbacks report load,
 * cache and failure results upward. The rendered ad is kept in rewardAd, which isReady checks and
 * show plays, while setEventListener forwards its playback and interaction events to the base
 * callbacks. The inherited status field is shared state: onLoadSuccess sets it to 1, show sets it
 * to 5, and onAdFail reads it to pick which failure to report.
 */
package com.lantedex.network.meishu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lanlevio.adapter.lemon.RewardAdMediaHelper;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.reward.RewardAdLoadListener;
import com.meishu.sdk.core.ad.reward.RewardAdMediaListener;
import com.meishu.sdk.core.ad.reward.RewardInteractionListener;
import com.meishu.sdk.core.ad.reward.RewardVideoAd;
import com.meishu.sdk.core.ad.reward.RewardVideoEventLoader;
import com.meishu.sdk.core.utils.AdError;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.reward.api.UMTCustomRewardAdapter;
import com.lantedex.utils.BaseUtils;

import java.util.Map;

public class MeiShuRewardAdapter extends UMTCustomRewardAdapter {

    public final static String TAG = "MeiShuRewardAdapter";

    /**
     * Assigned only in onRenderSuccess, so it stays null after a load that succeeds without
     * rendering; isReady and show both depend on it.
     */
    private RewardVideoAd rewardAd;

    /**
     * A new loader is created on each load call, and destroy tears down whichever one was created
     * last.
     */
    private RewardVideoEventLoader mRewardVideoEventLoader;

    /**
     * Called from onRenderSuccess right after rewardAd is assigned, so it relies on rewardAd being
     * non-null. Media events map to the skip, complete and start callbacks, and interaction events
     * map to click, dismiss, show and reward verification.
     */
    private void setEventListener() {
        rewardAd.setMediaListener(new RewardAdMediaListener() {
            @Override
            public void onSkippedVideo() {
                showLog(TAG, "onSkippedVideo");
                callVideoSkip();
            }

            @Override
            public void onVideoCompleted() {
                showLog(TAG, "onVideoComplete");
                callVideoComplete();
            }

            @Override
            public void onVideoStart() {
                showLog(TAG, "callVideoStart");
                callVideoStart();
            }

            @Override
            public void onVideoError() {
                // No callback fires here; the adapter reports play errors only from onAdFail, when
                // status is 5 or more.
                showLoge(TAG, "onVideoError");
            }

            @Override
            public void onVideoLoaded() {
                // Once the video has loaded, this media listener passes itself to
                // RewardAdMediaHelper; nothing is reported upward at this point.
                RewardAdMediaHelper.setListener(this);
            }

            @Override
            public void onVideoPause() {
                showLog(TAG, "onVideoPause");
            }

            @Override
            public void onVideoResume() {
                showLog(TAG, "onVideoResume");
            }

        });

        rewardAd.setInteractionListener(new RewardInteractionListener() {
            @Override
            public void onAdClicked() {
                showLog(TAG, "onAdClicked");
                callAdClick();
            }

            @Override
            public void onAdClosed() {
                showLog(TAG, "onAdClose");
                callAdDismiss();
            }

            @Override
            public void onAdExposure() {
                showLog(TAG, "onAdExposure");
                callAdShow();
            }

            @Override
            public void onReward(Map<String, Object> map) {
                showLog(TAG, "onReward");
                // The SDK's reward map is not read, so every onReward call counts as a verified
                // reward.
                callRewardVerify();
            }
        });

    }

    @Override
    public void destroy() {
        showLog(TAG, "destroy");
        try {
            // The loader is null until the first load runs, and then nothing is torn down; any
            // exception from the SDK teardown goes to showException instead of propagating.
            if (mRewardVideoEventLoader != null) {
                mRewardVideoEventLoader.destroy();
            }
        } catch (Exception e) {
            showException(e);
        }
    }

    @Override
    public AdnReadyStatus isReady() {
        showLog(TAG, "isReady");
        // Both checks are needed: the ad must have rendered, and the SDK must still report it as
        // valid.
        if (rewardAd != null && rewardAd.isAdValid()) {
            return AdnReadyStatus.ADN_READY;
        }
        return AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public void show(Activity activity) {
        showLog(TAG, "show ");
        // Status moves to 5 before showAd, so a later onAdFail is reported as a video play error
        // rather than a cache failure. It is raised even when no ad is held.
        status = 5;
        if (rewardAd != null) {
            rewardAd.showAd(activity);
        }
    }

    @Override
    public void load(Context context, UMTAdConfig adFormatConfig, UMTAdnServerConfig customConfig) {

        BaseUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                MsAdSlot.Builder builder = new MsAdSlot.Builder()
                        .setPid(customConfig.getAdnSlotId());
                // mute status 3 leaves sound on, any other value above 1 mutes
                if (getMuteStatus() > 1) {
                    boolean mute=getMuteStatus() != 3;
                    builder.setVideoMute(mute);
                }

                MsAdSlot slot = builder.build();
                mRewardVideoEventLoader = new RewardVideoEventLoader(context, slot,
                        new RewardAdLoadListener() {

                            @Override
                            public void onLoadFail(AdError adError) {
                                showLoge(TAG, "onLoadFail:code:" + adError.getCode() + "   msg:" + adError.getMessage());
                                callLoadFail(String.valueOf(adError.getCode()), adError.getMessage());
                            }

                            @Override
                            public void onAdFail(RewardVideoAd rewardVideoAd, AdError adError, int i) {
                                showLoge(TAG, "onAdFail:code:" + adError.getCode() + "   msg:" + adError.getMessage());
                                // Picks the failure by how far the ad got: status 5 or more (show
                                // called) gives a play error, 1 to 4 (data loaded) a cache
                                // failure, anything lower a load failure. For example, a failure
                                // after onLoadSuccess but before show has status 1 and goes to
                                // callAdCacheFail.
                                if (status >= 5) {
                                    callVideoPlayError(String.valueOf(adError.getCode()), adError.getMessage());
                                } else if (status >= 1) {
                                    callAdCacheFail(String.valueOf(adError.getCode()), adError.getMessage());
                                } else {
                                    callLoadFail(String.valueOf(adError.getCode()), adError.getMessage());
                                }
                            }

                            @Override
                            public void onLoadSuccess(RewardVideoAd rewardVideoAd) {
                                showLog(TAG, "onLoadSuccess");
                                status = 1;
                                // Bidding type 1 reports a price parsed from the ad's ecpm, which
                                // stays 0 when the data is null or the ecpm is empty. Other
                                // bidding types report success without a price.
                                if (customConfig.getBiddingType() == 1) {

                                    int price = 0;
                                    if (rewardVideoAd.getData() != null && !TextUtils.isEmpty(rewardVideoAd.getData().getEcpm())) {
                                        price = getIntegerPrice(rewardVideoAd.getData().getEcpm());
                                        showLog(TAG, "onLoadSuccess price:" + price);
                                    }
                                    callAdDataLoadSucc(price);
                                } else {
                                    callAdDataLoadSucc();
                                }

                            }

                            @Override
                            public void onRenderSuccess(RewardVideoAd rewardVideoAd) {
                                showLog(TAG, "onRenderSuccess");
                                // The ad is stored and its listeners are attached before cache
                                // success is reported, so isReady already answers ready when the
                                // base class is told.
                                rewardAd = rewardVideoAd;
                                setEventListener();
                                // Uses the same price rule as onLoadSuccess, so the cache callback
                                // also carries the price.
                                if (customConfig.getBiddingType() == 1) {

                                    int price = 0;
                                    if (rewardVideoAd.getData() != null && !TextUtils.isEmpty(rewardVideoAd.getData().getEcpm())) {
                                        price = getIntegerPrice(rewardVideoAd.getData().getEcpm());
                                        showLog(TAG, "onRenderSuccess price:" + price);
                                    }
                                    callAdCacheSucc(price);
                                } else {
                                    callAdCacheSucc();
                                }

                            }

                        });

                mRewardVideoEventLoader.loadAd();
            }
        });

    }


}
