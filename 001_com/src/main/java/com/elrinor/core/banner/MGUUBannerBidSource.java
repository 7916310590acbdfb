/*
 * Wraps one UU banner slot so it can take part in the bid auction. loadADFun stores the bid
 * callback and the context and builds the AdInfoBean. Once MGUUInitManager has initialised the SDK
 * for appId, it asks YoMoreAd for a banner. bannerLoadListener then keeps the first returned
 * BannerAd, forwards its interaction events to the AdEventCallback, builds the banner view and
 * reports the ad's price through the bid callback. Afterwards biddingResult tells the ad whether
 * it won, and the caller takes the prepared view from getBannerView.
 */
package com.elrinor.core.banner;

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
import com.calravex.sdk.core.scene.BannerAd;
import com.calravex.sdk.core.scene.BannerInteractionListener;
import com.calravex.sdk.core.scene.BannerLoadListener;

import java.util.List;

/**
 * UU Banner广告
 */
public final class MGUUBannerBidSource implements AllBidSource {

    /**
     * getAdName also returns this, so the log tag doubles as the source's display name.
     */
    private final String TAG ="MgSDK_BID "+MGUUBannerBidSource.class.getSimpleName();
    private final String slotId;
    private BannerAd bannerAd;
    private AdBidManager.AdBidCallback callback;
    private final String appId;
    /**
     * Rebuilt on every load and null before the first one, so adInfoBean() returns null until
     * loadADFun has run.
     */
    AdInfoBean adInfoBean;
    Context context;
    /**
     * Built once in onLoaded from the stored context; it stays null until a load succeeds.
     */
    View bannerView;
    private AdEventCallback adEventCallback;
    /**
     * Read from the loaded ad and sent to onSuccess; it is 0.0 until the first successful load and
     * then keeps the last loaded value.
     */
    private double price;
    public MGUUBannerBidSource(String appId0, String slotId) {
        appId = appId0;
        this.slotId = slotId;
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
        // With no loaded ad there is nothing to report to, so a result that arrives after a failed
        // load or after destroy is dropped.
        if (bannerAd == null) return;
        if (isWin) {
            // A win reports the second price, with negatives clamped to 0: secondPrice -5 sends 0,
            // and 120 sends 120.
            bannerAd.bidWin("other", Math.max(secondPrice, 0));
        } else {
            // A loss reports the winning eCPM, clamped the same way, with reason code 1.
            bannerAd.bidLoss(1, "other", Math.max(winEcpm, 0));
        }
    }

    @Override
    public void destroy() {
        if (bannerAd != null) {
            // This only drops the reference. After it, isReady is false and biddingResult does
            // nothing, but bannerView is kept, so getBannerView still returns the last view.
            bannerAd = null;
        }
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        // The listener field reads these later. A second load replaces them, so results go to the
        // most recent callback.
        this.callback = callback;
        this.context = context;
        adInfoBean = new AdInfoBean(slotId, AdChannel.uu, appId, YoMoreAd.getSdkVersionName(), ConfigUtils.getOAID(context),
                ConfigUtils.getAndroidId(context));
        // The banner request runs only inside the init manager's completion callback, so
        // initialisation for appId comes before loadBannerAd.
        MGUUInitManager.getInstance().initSDK(context, appId, () -> YoMoreAd.loadBannerAd(context, AdParams.newBuilder().setAdId(slotId).build(), bannerLoadListener));
    }

    // 广告加载回调接口
    private BannerLoadListener bannerLoadListener = new BannerLoadListener() {
        @Override
        public void onFail(int errorCode, String errorMessage) {
            // The error code is only logged; onError gets a RuntimeException that carries just the
            // message.
            SDKLogUtil.d(TAG,"onFail" + errorCode+"msg:"+errorMessage);
            if (callback != null) {
                callback.onError(new RuntimeException(errorMessage));
            }
        }

        @Override
        public void onLoaded(List<BannerAd> adList) {
            SDKLogUtil.d(TAG, "onLoaded");
            // Only the first ad is used. A null list, an empty list or a null first element all
            // take the no-fill branch.
            if (adList != null && !adList.isEmpty() && adList.get(0) != null) {
                bannerAd = adList.get(0);
                // adEventCallback is read when each event fires, so a callback set after the load
                // still receives clicks, closes and shows.
                bannerAd.setInteractionListener(new BannerInteractionListener() {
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
                        SDKLogUtil.d(TAG, "onAdClosed");
                    }

                    @Override
                    public void onAdShowFail(int errorCode, String errorMessage) {
                        // A show failure is reported as onDismiss, the same as a close.
                        if (adEventCallback != null) {
                            adEventCallback.onDismiss();
                        }
                        SDKLogUtil.d(TAG, "onAdShowFail" + errorCode + "msg:" + errorMessage);
                    }

                    @Override
                    public void onAdShowed() {
                        if (adEventCallback != null) {
                            adEventCallback.onShow();
                        }
                        SDKLogUtil.d(TAG, "onAdShowed");
                    }

                    @Override
                    public void onVideoSkipped() {
                        SDKLogUtil.d(TAG, "onVideoSkipped");
                        if (adEventCallback != null) {
                            // A skipped video also ends as onDismiss.
                            adEventCallback.onDismiss();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        SDKLogUtil.d(TAG, "onVideoComplete");
                    }

                    @Override
                    public void onVideoError(int errorCode, String errorMessage) {
                        SDKLogUtil.d(TAG, "onVideoError" + errorCode + "msg:" + errorMessage);
                    }

                    @Override
                    public void onVideoStart() {
                        SDKLogUtil.d(TAG, "onVideoStart");
                    }
                });
                // The view is built at once with the load's context, before the auction outcome is
                // known.
                bannerView = bannerAd.getAdView(context,null);

                // Success is reported only after the view has been built, so getBannerView already
                // returns it when onSuccess fires.
                if(bannerAd!=null){
                    price = bannerAd.getPrice();
                    if (callback != null) {
                        callback.onSuccess(price);
                    }
                }
            }else {
                if(callback!=null){
                    // This is the no-fill path, reported as an error so the auction does not wait
                    // for this source.
                    callback.onError(new RuntimeException("UU banner returned no ad"));
                }
            }
        }
    };

    @Override
    public void show(Activity activity, ViewGroup parent) {

    }

    @Override
    public String getAdName() {
        return TAG;
    }

    @Override
    public boolean isReady() {
        // This is true once a load has succeeded and destroy has not cleared the ad since; it does
        // not check bannerView.
        return bannerAd!=null;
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
        return price;
    }

    @Override
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        // Stored only; the interaction listener reads it when each event fires.
        this.adEventCallback = adEventCallback;
    }
    @Override
    public View getBannerView() {
        return bannerView;
    }

    @Override
    public double getBidPrice() {
        // getPrice returns the loaded ad's own price, while this value comes from the shared
        // BidSourceDefaults helper.
        return BidSourceDefaults.getBidPrice(this);
    }
}
