/*
 * Wraps one UU interstitial slot so it can take part in the bid auction. loadADFun stores the bid
 * callback and builds the AdInfoBean. After MGUUInitManager initialises the SDK for appId, it asks
 * YoMoreAd for an interstitial. rewardLoadListener keeps the first returned InterstitialAd and
 * reports its price. biddingResult passes the auction outcome to that ad, and show attaches the
 * interaction listener and then displays the ad. biddingResult, show and isReady act only after a
 * load has set interstitialAd.
 */
package com.elrinor.core.interstitial;

import android.app.Activity;
import android.content.Context;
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
import com.calravex.sdk.core.scene.InterstitialAd;
import com.calravex.sdk.core.scene.InterstitialInteractionListener;
import com.calravex.sdk.core.scene.InterstitialLoadListener;

import java.util.List;

/**
 * UU 中间页广告
 */
public class MGUUInterstitialBidSource implements AllBidSource {
    private final String TAG ="MgSDK_BID "+getClass().getSimpleName();
    private final String slotId;
    private InterstitialAd interstitialAd;
    private AdBidManager.AdBidCallback callback;
    private final String appId;
    AdInfoBean adInfoBean;
    private double price;
    /**
     * Holds the config's app key; BidSourceFactory tries this three-string constructor before the
     * two-string one.
     */
    private final String key;
    private AdEventCallback adEventCallback;
    public MGUUInterstitialBidSource(String appId0, String slotId, String key) {
        appId = appId0;
        this.slotId = slotId;
        this.key = key;
    }

    /**
     * 广告竞价成功 通知广告sdk 竞胜(成本竞价效果上报)
     *
     * @param isWin         是否竞价成功 true:成功，false:失败
     * @param winEcpm       竞胜ecpm （竞胜的应价）
     * @param secondPrice   胜出宣传应该扣除的价格
     * @param adnId         外部竞胜渠道（mg聚合不用竞胜渠道）
     */
    @Override
    public void biddingResult(boolean isWin, int winEcpm, int secondPrice, int adnId) {
        // A result that arrives with no loaded ad, for example after a failed load or after
        // destroy, is dropped.
        if (interstitialAd == null) return;
        if (isWin) {
            // A win sends the second price clamped at 0: -5 becomes 0, and 80 stays 80.
            interstitialAd.bidWin("other", Math.max(secondPrice, 0));
        } else {
            // A loss sends the winning eCPM, clamped the same way, with reason code 1.
            interstitialAd.bidLoss(1, "other", Math.max(winEcpm, 0));
        }
    }

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            // This only drops the reference; afterwards isReady is false and show does nothing.
            interstitialAd = null;
        }
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        this.callback = callback;
        adInfoBean = new AdInfoBean(slotId, AdChannel.uu, appId, YoMoreAd.getSdkVersionName(), ConfigUtils.getOAID(context),
                ConfigUtils.getAndroidId(context));
        // The request runs only after the init manager reports that the SDK is initialised for
        // appId.
        MGUUInitManager.getInstance().initSDK(context, appId, () -> YoMoreAd.loadInterstitialAd(context, AdParams.newBuilder().setAdId(slotId).build(), rewardLoadListener));
    }

    @Override
    public void show(Activity activity, ViewGroup parent) {
        // The ad is shown only if it is loaded and reports isCanShow; otherwise the method returns
        // without firing any callback.
        if(interstitialAd!=null && interstitialAd.isCanShow()){
            // The listener is attached at each show, not at load time, and adEventCallback is read
            // when each event fires.
            interstitialAd.setInteractionListener(new InterstitialInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (adEventCallback != null) {
                        adEventCallback.onClick();
                    }
                    SDKLogUtil.d(TAG, "onAdClicked");
                }

                @Override
                public void onAdClosed() {
                    if (adEventCallback != null) {
                        adEventCallback.onDismiss();
                    }
                    SDKLogUtil.d(TAG,"onAdClosed");
                }

                @Override
                public void onAdShowFail(int errorCode, String errorMessage) {
                    // A show failure counts as a dismissal, like a close.
                    if (adEventCallback != null) {
                        adEventCallback.onDismiss();
                    }
                    SDKLogUtil.d(TAG,"onAdShowFail" + errorCode+"msg:"+errorMessage);
                }

                @Override
                public void onAdShowed() {
                    if (adEventCallback != null) {
                        adEventCallback.onShow();
                    }
                    SDKLogUtil.d(TAG,"onAdShowed");
                }

                @Override
                public void onVideoSkipped() {
                    SDKLogUtil.d(TAG,"onVideoSkipped");
                    if (adEventCallback != null) {
                        // A skipped video also ends as onDismiss.
                        adEventCallback.onDismiss();
                    }
                }

                @Override
                public void onVideoComplete() {
                    SDKLogUtil.d(TAG,"onVideoComplete");
                }

                @Override
                public void onVideoError(int errorCode, String errorMessage) {
                    SDKLogUtil.d(TAG,"onVideoError" + errorCode + "msg:" + errorMessage);
                }

                @Override
                public void onVideoStart() {
                    SDKLogUtil.d(TAG,"onVideoStart");
                }
            });
            // Display starts only after the listener is attached, so onAdShowed reaches
            // adEventCallback.
            interstitialAd.show(activity);
        }
    }

    // 广告加载回调接口
    private InterstitialLoadListener rewardLoadListener = new InterstitialLoadListener() {
        @Override
        public void onFail(int errorCode, String errorMessage) {
            SDKLogUtil.d(TAG, "onFail" + errorCode+"msg:"+errorMessage);
            if (callback != null) {
                callback.onError(new RuntimeException(errorMessage));
            }
        }

        @Override
        public void onLoaded(List<InterstitialAd> adList) {
            SDKLogUtil.d(TAG, "onLoaded");
            // Only the first ad is used. A null list, an empty list or a null first element go to
            // the no-fill branch.
            if (adList != null && !adList.isEmpty() && adList.get(0) != null) {

                interstitialAd = adList.get(0);
                if(interstitialAd !=null){
                    // The ad's own price is kept for getPrice and sent to the bid callback.
                    price = interstitialAd.getPrice();
                    if (callback != null) {
                        callback.onSuccess(price);
                    }
                }
            }else {
                if(callback!=null){
                    // No fill is reported as an error so the auction can move on without this
                    // source.
                    callback.onError(new RuntimeException("UU interstitial returned no ad"));
                }
            }
        }
    };

    @Override
    public String getAdName() {
        return TAG;
    }

    @Override
    public boolean isReady() {
        // Unlike show, this does not consult isCanShow; any loaded ad counts as ready.
        return interstitialAd!=null;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfoBean;
    }

    @Override
    public Object adChip() {
        return BidSourceDefaults.adChip(this);
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public double getPrice() {
        // This is the loaded ad's price, 0.0 before any load; getBidPrice comes from
        // BidSourceDefaults instead.
        return price;
    }
    @Override
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        // Stored only; show's listener reads it when events fire.
        this.adEventCallback = adEventCallback;
    }
    @Override
    public View getBannerView() {
        return BidSourceDefaults.getBannerView(this);
    }

    @Override
    public double getBidPrice() {
        return BidSourceDefaults.getBidPrice(this);
    }
}
