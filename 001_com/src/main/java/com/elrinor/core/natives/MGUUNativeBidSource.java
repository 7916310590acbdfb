/*
 * Wraps a UU channel feed ad as a bid source. loadADFun records the AdInfoBean and initializes the
 * SDK through MGUUInitManager. It then requests a feed ad, and the load listener keeps the first
 * result, builds its view and reports its price to the AdBidCallback. The interaction listener
 * forwards click, show and close events first to the MGUUNativeAd wrapper and then to the
 * AdEventCallback. feedAd, adView, uuNativeAd and price are shared between the listeners and the
 * getters, so isReady and adChip reflect the last load, and destroy clears everything except
 * price.
 */
package com.elrinor.core.natives;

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
import com.calravex.sdk.core.AdParams;
import com.calravex.sdk.core.YoMoreAd;
import com.calravex.sdk.core.scene.FeedAd;
import com.calravex.sdk.core.scene.FeedInteractionListener;
import com.calravex.sdk.core.scene.FeedLoadListener;

import java.util.List;

public final class MGUUNativeBidSource implements AllBidSource {
    /**
     * getAdName also returns TAG, so the log prefix doubles as this source's name.
     */
    private final String TAG = "MgSDK_BID " + MGUUNativeBidSource.class.getSimpleName();

    private final String appId;
    private final String slotId;

    private AdBidManager.AdBidCallback callback;
    private AdInfoBean adInfoBean;
    private AdEventCallback adEventCallback;

    /**
     * The load listener fills feedAd, adView and uuNativeAd in that order, so a failure part way
     * through leaves the later ones null.
     */
    private FeedAd feedAd;
    private MGUUNativeAd uuNativeAd;
    private View adView;
    private double price;

    public MGUUNativeBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
    }

    @Override
    public void destroy() {
        // The wrapper is destroyed when it exists, and the raw FeedAd is destroyed only otherwise.
        // All three references are then cleared, so isReady returns false and adChip returns null
        // afterwards.
        if (uuNativeAd != null) {
            uuNativeAd.destroy();
        } else if (feedAd != null) {
            feedAd.destroy();
        }
        uuNativeAd = null;
        feedAd = null;
        adView = null;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback bidCallback) {
        // The callback is stored before the request because the load listener reports through this
        // field and not through the argument.
        callback = bidCallback;
        adInfoBean = new AdInfoBean(
                slotId,
                AdChannel.uu,
                appId,
                YoMoreAd.getSdkVersionName(),
                ConfigUtils.getOAID(context),
                ConfigUtils.getAndroidId(context)
        );
        // The feed request runs only inside the callback given to initSDK, so loading starts after
        // initialization has finished.
        MGUUInitManager.getInstance().initSDK(context, appId, () -> YoMoreAd.loadFeedAd(
                context,
                AdParams.newBuilder().setAdId(slotId).build(),
                createFeedLoadListener(context)
        ));
    }

    private FeedLoadListener createFeedLoadListener(Context context) {
        return new FeedLoadListener() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                SDKLogUtil.e(TAG, "onFail: " + "code=" + errorCode + ", msg=" + errorMsg);
                notifyLoadError(new RuntimeException("UU native load failed: " + errorCode + ", " + errorMsg));
            }

            @Override
            public void onLoaded(List<FeedAd> feedAd) {
                // A null or empty list, or a null first entry, counts as a load failure. When
                // several ads arrive, only the first is used.
                if (feedAd == null || feedAd.isEmpty() || feedAd.get(0) == null) {
                    SDKLogUtil.e(TAG, "onLoaded: ad list is empty");
                    notifyLoadError(new RuntimeException("UU native ad list is empty"));
                    return;
                }
                MGUUNativeBidSource.this.feedAd = feedAd.get(0);
                // The interaction listener is attached before the view is built and before the
                // price is reported, so events from the rendered view reach this source.
                MGUUNativeBidSource.this.feedAd.setInteractionListener(createInteractionListener());
                adView = MGUUNativeBidSource.this.feedAd.getAdView(context, null);
                // If no view is built, feedAd stays set but isReady still returns false because it
                // also requires adView.
                if (adView == null) {
                    SDKLogUtil.e(TAG, "onLoaded: ad view is null");
                    notifyLoadError(new RuntimeException("UU native ad view is null"));
                    return;
                }
                uuNativeAd = new MGUUNativeAd(MGUUNativeBidSource.this.feedAd, adView);
                // The price is read after the wrapper exists. The bid callback receives the same
                // value that getPrice returns later.
                price = MGUUNativeBidSource.this.feedAd.getPrice();
                SDKLogUtil.d(TAG, "onLoaded: price=" + price + ", isRealPrice=" + MGUUNativeBidSource.this.feedAd.isRealPrice());
                if (callback != null) {
                    callback.onSuccess(price);
                }
            }

            @Override
            public void onAdPrepareFail(FeedAd feedAd, int errorCode, String errorMsg) {
                SDKLogUtil.e(TAG, "onAdPrepareFail: code=" + errorCode + ", msg=" + errorMsg);
            }

            @Override
            public void onAdReady(FeedAd feedAd) {
                SDKLogUtil.d(TAG, "onAdReady");
            }
        };
    }

    private FeedInteractionListener createInteractionListener() {
        return new FeedInteractionListener() {
            @Override
            public void onAdClicked() {
                SDKLogUtil.d(TAG, "onAdClicked");
                if (uuNativeAd != null) {
                    uuNativeAd.uuClick();
                }
                if (adEventCallback != null) {
                    adEventCallback.onClick();
                }
            }

            @Override
            public void onAdClosed() {
                SDKLogUtil.d(TAG, "onAdClosed");
                if (uuNativeAd != null) {
                    uuNativeAd.uuDismiss();
                }
                if (adEventCallback != null) {
                    adEventCallback.onDismiss();
                }
            }

            @Override
            public void onAdShowed() {
                SDKLogUtil.d(TAG, "onAdShowed");
                if (uuNativeAd != null) {
                    uuNativeAd.uuShow();
                }
                if (adEventCallback != null) {
                    adEventCallback.onShow();
                }
            }

            @Override
            public void onAdShowFail(int errorCode, String errorMsg) {
                SDKLogUtil.e(TAG, "onAdShowFail: code=" + errorCode + ", msg=" + errorMsg);
            }

            @Override
            public void onVideoComplete() {
                SDKLogUtil.d(TAG, "onVideoComplete");
            }

            @Override
            public void onVideoError(int code, String errorMsg) {
                SDKLogUtil.e(TAG, "onVideoError: code=" + code + ", msg=" + errorMsg);
            }

            @Override
            public void onVideoSkipped() {
                SDKLogUtil.d(TAG, "onVideoSkipped");
            }

            @Override
            public void onVideoStart() {
                SDKLogUtil.d(TAG, "onVideoStart");
            }
        };
    }

    /**
     * When no bid callback was given, load errors are dropped after being logged.
     */
    private void notifyLoadError(Throwable error) {
        if (callback != null) {
            callback.onError(error);
        }
    }

    @Override
    public Object adChip() {
        return uuNativeAd;
    }

    @Override
    public boolean isReady() {
        // Readiness needs a kept ad, a built view, and the SDK's own isCanShow check.
        return feedAd != null && adView != null && feedAd.isCanShow();
    }

    @Override
    public double getPrice() {
        // Stays 0.0 until a load succeeds, and destroy does not reset it.
        return price;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfoBean;
    }

    @Override
    public String getAdName() {
        return TAG;
    }

    @Override
    public void setAdEventCallback(AdEventCallback callback) {
        // The listeners read this field on every event, so a callback set after loading still
        // receives later events.
        adEventCallback = callback;
    }
}
