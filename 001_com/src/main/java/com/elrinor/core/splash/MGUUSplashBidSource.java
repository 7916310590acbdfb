/*
 * Wraps one splash slot of the YoMoreAd SDK as an AllBidSource. loadADFun records the bid callback
 * and an AdInfoBean, then requests the splash ad once MGUUInitManager reports that the SDK is
 * initialised for appId. splashLoadListener keeps the first SplashAd returned and reports its
 * price, or reports an error, and biddingResult, show, isReady and destroy then act on that stored
 * ad. show attaches an interaction listener that maps close, skip, time-over and show failure to
 * onDismiss and forwards click and show events to the AdEventCallback.
 */
package com.elrinor.core.splash;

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
import com.calravex.sdk.core.scene.SplashAd;
import com.calravex.sdk.core.scene.SplashInteractionListener;
import com.calravex.sdk.core.scene.SplashLoadListener;

import java.util.List;

public
class MGUUSplashBidSource implements AllBidSource {
    /**
     * Also returned as the ad name by getAdName.
     */
    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();
    private final String slotId;
    private final String appId;
    private final String  key;

    /**
     * Receives show-time events; it may be null, and each forward checks it.
     */
    private AdEventCallback adEventCallback;

    /**
     * Set by a successful onLoaded and cleared by destroy; null means there is nothing to report
     * or show.
     */
    private SplashAd splashAd;
    /**
     * Stored by loadADFun before the load starts, so the listener answers the latest load.
     */
    private AdBidManager.AdBidCallback callback;
    /**
     * Null until the first loadADFun call.
     */
    AdInfoBean adInfoBean ;
    /**
     * Stays 0 until a load succeeds.
     */
    private double price;

    private
    SplashLoadListener splashLoadListener = new SplashLoadListener() {
        @Override
        public
        void onFail(int i, String s) {
            SDKLogUtil.d(TAG, "onFail" + i + "msg:" + s);
            if (callback != null) {
                // Only the message goes into the exception; the code is logged just above.
                callback.onError(new RuntimeException(s));
            }
        }

        @Override
        public
        void onLoaded(List<SplashAd> list) {
            SDKLogUtil.d(TAG, "onLoaded");
            // Only the first ad is used; a null list, an empty list or a null first entry is
            // reported as an error, so the bid always gets a result.
            if (list == null || list.isEmpty() || list.get(0) == null) {
                if (callback != null) {
                    callback.onError(new RuntimeException("UU splash returned no ad"));
                }
                return;
            }
            splashAd = list.get(0);

            if(splashAd != null) {
                // The price is stored before onSuccess, so getPrice returns it when the bid
                // manager reacts.
                price = splashAd.getPrice();
                callback.onSuccess(price);
            }
        }

        @Override
        public
        void onAdPrepareFail(SplashAd splashAd, int i, String s) {
            // Prepare failures and readiness are only logged and do not change the bid result.
            SDKLogUtil.d(TAG, "onAdPrepareFail" + i + "msg:" + s);
        }

        @Override
        public
        void onAdReady(SplashAd splashAd) {
            SDKLogUtil.d(TAG, "onAdReady");
        }
    };


    public
    MGUUSplashBidSource(String appId, String slotId, String key) {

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

    /**
     * 上报竞胜结果
     */
    @Override
    public
    void biddingResult(boolean isWin, int price ,int winPrice, int code) {
        // With no loaded ad, for example after a failed load or destroy, nothing is reported.
        if (splashAd == null) {
            return;
        }
        if (isWin) {
            // Negative values are clamped to 0: a win with winPrice 120 reports bidWin("other",
            // 120), and a loss with price -3 reports bidLoss(1, "other", 0).
            int rePrice = Math.max(winPrice, 0);
            splashAd.bidWin("other",rePrice);
        } else {
            int rePrice = Math.max(price, 0);
            splashAd.bidLoss(1,"other", rePrice);
        }
    }


    @Override
    public
    void destroy() {
        if (splashAd != null) {
            // The SDK ad is destroyed before the reference is cleared; after this, isReady is
            // false and biddingResult and show do nothing.
            splashAd.destroy();
            splashAd = null;
        }
    }

    @Override
    public
    void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        this.callback = callback;
        // Rebuilt on each load from the slot, channel, app id, SDK version and the device
        // identifiers read through the context.
        adInfoBean = new AdInfoBean(slotId,AdChannel.uu,appId, YoMoreAd.getSdkVersionName(),ConfigUtils.getOAID(context),ConfigUtils.getAndroidId(context));

        // The load is deferred to the init manager's completion callback, so no request goes out
        // before the SDK is initialised with appId.
        MGUUInitManager.getInstance().initSDK(context, appId, () -> {
           YoMoreAd.loadSplashAd(context, AdParams.newBuilder().setAdId(slotId).build(), splashLoadListener);
        });
    }


    @Override
    public
    void show(Activity activity, ViewGroup adContainer) {
        // isReady checks only for a loaded ad, but show also needs isCanShow; when that is false,
        // nothing is shown and no event fires.
        if (splashAd != null && splashAd.isCanShow()) {
            splashAd.setInteractionListener(new SplashInteractionListener() {
                @Override
                public
                void onAdShowFail(int i, String s) {
                    // A failed show is reported as a dismiss, so the caller does not keep waiting
                    // for the splash to end.
                    if (adEventCallback != null) {
                        adEventCallback.onDismiss();
                    }
                    SDKLogUtil.d(TAG, "onAdShowFail" + i + "msg:" + s);
                }

                @Override
                public
                void onVideoSkipped() {
                    SDKLogUtil.d(TAG, "onVideoSkipped");

                    if (adEventCallback != null) {
                        adEventCallback.onDismiss();
                    }
                }

                @Override
                public
                void onAdClicked() {
                    if (adEventCallback != null) {
                        adEventCallback.onClick();
                    }
                }

                @Override
                public
                void onAdClosed() {
                    if (adEventCallback != null) {
                        adEventCallback.onDismiss();
                    }
                }

                @Override
                public
                void onAdShowed() {
                    if (adEventCallback != null) {
                        adEventCallback.onShow();
                    }
                }

                @Override
                public
                void onTimeOver() {
                    // The end of the splash's own time counts as a dismiss, just like a close or a
                    // skip.
                    if (adEventCallback != null) {
                        adEventCallback.onDismiss();
                    }
                }

                @Override
                public
                void onVideoComplete() {
                    // Video start, completion and errors are only logged; the caller learns of the
                    // end only through the dismiss events above.
                    SDKLogUtil.d(TAG, "onVideoComplete");
                }

                @Override
                public
                void onVideoError(int i, String s) {
                    SDKLogUtil.d(TAG, "onVideoError" + i + "msg:" + s);
                }

                @Override
                public
                void onVideoStart() {
                    SDKLogUtil.d(TAG, "onVideoStart");
                }
            });

            // The listener is attached first, and the ad is shown inside the given container.
            splashAd.show(activity, adContainer);
        }
    }

    @Override
    public
    void setAdEventCallback(AdEventCallback callback) {
        this.adEventCallback = callback;
    }



    @Override
    public
    boolean isReady() {
        // Only checks that an ad is loaded, not that isCanShow is true.
        return splashAd != null;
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
}
