/*
 * Wraps one rewarded-video slot of the YoMoreAd SDK as an AllBidSource, so the bidding code can
 * load it, read its price, report the auction outcome and show it. loadADFun stores the bid
 * callback and a fresh AdInfoBean, and loads the ad only after MGUUInitManager finishes
 * initialising with the app id. rewardLoadListener turns the SDK's load result into onSuccess with
 * the ad's price, or into onError. The loaded ad is kept in rewardVideoAd, which biddingResult,
 * show, isReady and destroy all read, so a load must succeed before they do anything. During show,
 * playback events go to the AdEventCallback given through setAdEventCallback.
 */
package com.elrinor.core.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.SDKLogUtil;
import com.elrinor.core.utils.init.MGUUInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.lanlevio.adapter.lemon.BidSourceDefaults;
import com.calravex.sdk.core.AdParams;
import com.calravex.sdk.core.YoMoreAd;
import com.calravex.sdk.core.scene.RewardInteractionListener;
import com.calravex.sdk.core.scene.RewardLoadListener;
import com.calravex.sdk.core.scene.RewardVideoAd;

import java.util.List;

public
class MGUURewardBidSource implements AllBidSource {
    /**
     * Also returned as the ad name by getAdName, for example "MgSDK_BID MGUURewardBidSource".
     */
    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();
    private final String slotId;
    private final String appId;
    private final String  key;

    /**
     * Receives show-time events; it may be null, and every forward checks it first.
     */
    private AdEventCallback adEventCallback;

    /**
     * Set only by a successful onLoaded and cleared by destroy; null means there is nothing to
     * report or show.
     */
    private RewardVideoAd                rewardVideoAd;
    /**
     * Set by loadADFun before the SDK load starts, so the listener answers the callback of the
     * latest load.
     */
    private AdBidManager.AdBidCallback   callback;
    /**
     * Null until the first loadADFun call.
     */
    AdInfoBean adInfoBean ;
    /**
     * Stays 0 until a load succeeds, and keeps the last ad's price even after destroy.
     */
    private double price;

    private
    RewardLoadListener rewardLoadListener = new RewardLoadListener() {
        @Override
        public
        void onFail(int code, String s) {
            if (callback != null) {
                // The SDK's code and message are folded into the exception text, so the bid
                // manager can see why the load failed.
                callback.onError(new RuntimeException("UU reward load failed " + code + ": " + s));
            }
        }

        @Override
        public
        void onLoaded(List<RewardVideoAd> list) {
            SDKLogUtil.d(TAG, "onLoaded");
            // Only the first ad of the list is used; a null list, an empty list or a null first
            // entry counts as a failure, so the bid still gets a result.
            if (list == null || list.isEmpty() || list.get(0) == null) {
                if (callback != null) {
                    callback.onError(new RuntimeException("UU reward returned no ad"));
                }
                return;
            }
            rewardVideoAd = list.get(0);
            if (rewardVideoAd != null) {
                // The price is stored before onSuccess, so getPrice already returns the new value
                // when the bid manager reacts.
                price = rewardVideoAd.getPrice();
                if (callback != null) {
                    callback.onSuccess(price);
                }
            }
        }

        @Override
        public
        void onAdPrepareFail(RewardVideoAd rewardVideoAd, int i, String s) {
            // Prepare failures and readiness are only logged; the bid result was already decided
            // in onLoaded.
            SDKLogUtil.d(TAG, "onAdPrepareFail" + i + "msg:" + s);
        }

        @Override
        public
        void onAdReady(RewardVideoAd rewardVideoAd) {
            SDKLogUtil.d(TAG, "onAdReady");
        }
    };


    public
    MGUURewardBidSource(String appId, String slotId, String key) {
        this.slotId = slotId;
        this.appId = appId;
        this.key = key;
    }

    @Override
    public
    String getAdName() {
        return TAG;
    }

    @Override
    public
    String getSlotId() {
        return slotId;
    }

    @Override
    public
    double getPrice() {
        return price;
    }


    @Override
    public
    AdInfoBean adInfoBean() {
        return adInfoBean;
    }

    @Override
    public
    Object adChip() {
        return BidSourceDefaults.adChip(this);
    }

    @Override
    public
    View getBannerView() {
        return BidSourceDefaults.getBannerView(this);
    }

    @Override
    public
    double getBidPrice() {
        return BidSourceDefaults.getBidPrice(this);
    }

    /**
     * 上报竞胜结果
     */
    @Override
    public
    void biddingResult(boolean isWin, int price, int winPrice, int code) {
        // With no loaded ad, for example after a failed load or destroy, nothing is reported.
        if (rewardVideoAd == null) {
            return;
        }
        if (isWin) {
            // Negative prices are clamped to 0: a win with winPrice -1 reports bidWin("other", 0),
            // while a loss with price 250 reports bidLoss(1, "other", 250), using price rather
            // than winPrice.
            int rePrice = Math.max(winPrice, 0);
            rewardVideoAd.bidWin("other",rePrice);
        } else {
            int rePrice = Math.max(price, 0);
            rewardVideoAd.bidLoss(1,"other", rePrice);
        }
    }


    @Override
    public
    void destroy() {
        // Only the reference is dropped; afterwards isReady returns false, and show and
        // biddingResult return without doing anything.
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
    }

    @Override
    public
    void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        this.callback = callback;
        // Rebuilt on every load from the slot, channel, app id, SDK version and the device
        // identifiers read through the context.
        adInfoBean = new AdInfoBean(slotId,AdChannel.uu,appId, YoMoreAd.getSdkVersionName(),ConfigUtils.getOAID(context),ConfigUtils.getAndroidId(context));

        // The load runs in the init manager's completion callback, so no request is sent before
        // the SDK has been initialised with appId.
        MGUUInitManager.getInstance().initSDK(context, appId, () -> {
          YoMoreAd.loadRewardVideoAd(context, AdParams.newBuilder().setAdId(slotId).build(), rewardLoadListener);
        });
    }

    @Override
    public
    void setAdEventCallback(AdEventCallback callback) {
        this.adEventCallback = callback;
    }

    @Override
    public
    void show(Activity activity, ViewGroup adContainer) {
        // isReady checks only that an ad is loaded, but showing also needs isCanShow; when that is
        // false, show returns and no event fires.
        if (rewardVideoAd != null && rewardVideoAd.isCanShow()) {
            // The listener is attached at each show, so this showing's events reach the
            // adEventCallback that is current now.
            rewardVideoAd.setInteractionListener(new RewardInteractionListener() {
                @Override
                public
                void onAdClicked() {
                    if (adEventCallback != null) {
                        adEventCallback.onClick();
                    }
                    SDKLogUtil.d(TAG, "onAdClicked");
                }

                @Override
                public
                void onAdClosed() {
                    if (adEventCallback != null) {
                        adEventCallback.onDismiss();
                    }
                    SDKLogUtil.d(TAG, "onAdClosed");
                }

                @Override
                public
                void onAdShowFail(int i, String s) {
                    if (adEventCallback != null) {
                        // A failed show is reported as a dismiss, so the caller sees the ad end
                        // instead of waiting for a close.
                        adEventCallback.onDismiss();
                    }
                    SDKLogUtil.d(TAG, "onAdShowFail" + i + "msg:" + s);
                }

                @Override
                public
                void onAdShowed() {
                    if (adEventCallback != null) {
                        adEventCallback.onShow();
                    }
                    SDKLogUtil.d(TAG, "onAdShowed");
                }

                @Override
                public
                void onRewardVerify(boolean b, Bundle bundle) {
                    if (adEventCallback != null) {
                        // onReward is forwarded whatever the verify flag b says.
                        adEventCallback.onReward();
                    }
                    SDKLogUtil.d(TAG, "onRewardVerify" + b + "bundle:" + bundle);
                }

                @Override
                public
                void onVideoComplete() {
                    if (adEventCallback != null) {
                        adEventCallback.onRewardedVideoAdPlayEnd();
                    }
                    SDKLogUtil.d(TAG, "onVideoComplete");
                }

                @Override
                public
                void onVideoSkipped() {
                    SDKLogUtil.d(TAG, "onVideoSkipped");
                    // A skip ends the ad for the caller in the same way as a close.
                    if (adEventCallback != null) {
                        adEventCallback.onDismiss();
                    }
                }

                @Override
                public
                void onVideoStart() {
                    if (adEventCallback != null) {
                        adEventCallback.onRewardVideoPlayStart();
                    }
                    SDKLogUtil.d(TAG, "onVideoStart");
                }

                @Override
                public
                void onVideoError(int i, String s) {
                    // Video errors are only logged; adEventCallback gets no event for them.
                    SDKLogUtil.d(TAG, "onVideoError" + i + "msg:" + s);


                }
            });
            // Called after the listener is set, so the listener is in place before playback
            // starts.
            rewardVideoAd.show(activity);
        }
    }

    @Override
    public
    boolean isReady() {
        return rewardVideoAd != null;
    }
}
