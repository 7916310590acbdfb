/*
 * Wraps one jt-channel interstitial slot so it can take part in the bid auction. loadADFun stores
 * the bid callback and builds the AdInfoBean. After MGJJInitManager initialises the SDK for appId,
 * it requests an interstitial from AdSdkManager using options built from the slot id. adListener
 * keeps the loaded TemplateAd, reports its price to the bid callback and forwards click, close and
 * exposure events to the AdEventCallback. show, isReady and destroy all go through the
 * TemplateAd's sensor helper, so each relies on a load having set templateAd.
 */
package com.elrinor.core.interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.BidAdapterHelper;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.SDKLogUtil;
import com.elrinor.core.utils.init.MGJJInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.lanlevio.adapter.lemon.AdLoadListener;
import com.lanlevio.adapter.lemon.AdSdkManager;
import com.lanlevio.adapter.lemon.BidSourceDefaults;
import com.lanlevio.adapter.lemon.Options2;
import com.sollalin.mob.ad.TemplateAd;

/**
 * 中间页广告加载实现类 代码
 */
public class MGJJInterstitialBidSource implements AllBidSource {

    private final String TAG = "MgSDK_BID " + this.getClass().getSimpleName();
    private final String slotId;
    private final String appId;
    TemplateAd templateAd;
    private AdBidManager.AdBidCallback callback;
    /**
     * Stays 0.0 until onAdLoaded runs; each later load overwrites it.
     */
    private double price;
    AdInfoBean adInfoBean;
    private AdEventCallback adEventCallback;

    public MGJJInterstitialBidSource(String appId0, String slotId0) {
        appId = appId0;
        slotId = slotId0;
    }

    @Override
    public Object adChip() {
        return BidSourceDefaults.adChip(this);
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfoBean;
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
        // The whole auction outcome is handed to BidSourceDefaults; this class makes no direct win
        // or loss call on the ad.
        BidSourceDefaults.biddingResult(this, isWin, winEcpm, secondPrice, adnId);
    }

    @Override
    public void destroy() {
        if (templateAd != null) {
            // The sensor helper is destroyed first, then the reference is cleared, so isReady
            // returns false afterwards.
            templateAd.getSensorHelper().destroy();
            templateAd = null;
        }
    }

    @Override
    public void loadADFun(final Context context, AdBidManager.AdBidCallback callback) {
        this.callback = callback;
        adInfoBean = new AdInfoBean(slotId, AdChannel.jt, appId, AdSdkManager.getSdkVersion(), ConfigUtils.getOAID(context),
                ConfigUtils.getAndroidId(context));
        // Initialisation gets the application context, but the load inside the completion callback
        // still uses the context passed in.
        MGJJInitManager.getInstance().initSDK(context.getApplicationContext(), appId, () -> {
            // The slot id is passed as the name, and the shared BidAdapterHelper.TIMEOUT is passed
            // as the level.
            final Options2 options = new Options2.Builder().setName(slotId).setVisible(true).setEnabled(true).setLevel(BidAdapterHelper.TIMEOUT).build();
            AdSdkManager.getInstance().loadInterstitialAsync(context, options, adListener);
        });
    }

    @Override
    public void show(Activity activity, ViewGroup parent) {
        // A successful load must come first, because templateAd is only set in onAdLoaded.
        templateAd.getSensorHelper().show(activity);
    }

    AdLoadListener adListener = new AdLoadListener() {
        @Override
        public void onAdClicked() {
            SDKLogUtil.d(TAG, "onAdClicked: ");
            if (adEventCallback != null) {
                adEventCallback.onClick();
            }
        }

        @Override
        public void onAdClosed() {
            SDKLogUtil.d(TAG, "onAdClosed: ");
            if (adEventCallback != null) {
                adEventCallback.onDismiss();
            }
        }

        @Override
        public void onAdExposureFailed(int errCode, @Nullable String errMessage) {
            // An exposure failure is only logged; adEventCallback is not told.
            SDKLogUtil.e(TAG, "onAdExposureFailed: " + errCode + " msg: " + errMessage);
        }

        @Override
        public void onAdExposure() {
            SDKLogUtil.d(TAG, "onAdExposure: ");
            if (adEventCallback != null) {
                // Exposure, not load, is what counts as the ad being shown.
                adEventCallback.onShow();
            }
        }

        @Override
        public void onAdLoaded(TemplateAd param) {
            // Each load replaces the ad and its price, and success goes to the callback stored by
            // the latest loadADFun.
            templateAd = param;
            price = templateAd.getSensorHelper().getPrice();
            if(callback!=null){
                callback.onSuccess(price);
            }
        }

        @Override
        public void onAdSkipped() {
            SDKLogUtil.d(TAG, "onAdSkipped: ");
        }

        @Override
        public void onLoadError(int errCode, String errMessage) {
            SDKLogUtil.d(TAG, "onLoadError: " + errCode + " msg: " + errMessage);
            if (callback != null) {
                // The error code appears only in the log; the callback receives the message.
                callback.onError(new RuntimeException(errMessage));
            }
        }

        @Override
        public void onResourceReady() {
            SDKLogUtil.d(TAG, "onResourceReady: ");
        }

        @Override
        public void onShowError(int errCode, String errMessage) {
            // A show error is logged only, like an exposure failure.
            SDKLogUtil.e(TAG, "onShowError: " + errCode + " msg: " + errMessage);
        }
    };

    @Override
    public String getAdName() {
        return TAG;
    }

    @Override
    public boolean isReady() {
        // Both conditions must hold: a loaded ad, and the helper's own readiness.
        return templateAd != null && templateAd.getSensorHelper().isReady();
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
