/*
 * Bids a feed ad for one slot. loadADFun stores the callback and builds the AdInfoBean; after
 * MGJJInitManager finishes initialization it requests the feed ad asynchronously with the shared
 * adListener. onAdLoaded stores the TemplateAd, wraps it in an MGJJNativeAd returned by adChip,
 * takes its eCPM as price and reports success, while onLoadError reports an error. Exposure, click
 * and close go both to the wrapper's hooks and to the event callback. The listener and the public
 * methods share templateAd, jjNativeAd, price and the callbacks.
 */
package com.elrinor.core.natives;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.DisplayUtils;
import com.elrinor.core.utils.SDKLogUtil;
import com.elrinor.core.utils.init.MGJJInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.lanlevio.adapter.lemon.AdLoadListener;
import com.lanlevio.adapter.lemon.AdSdkManager;
import com.lanlevio.adapter.lemon.BidSourceDefaults;
import com.lanlevio.adapter.lemon.Options2;
import com.sollalin.mob.ad.TemplateAd;

public final class MGJJNativeBidSource implements AllBidSource {
    private final String TAG = "MgSDK_BID " + MGJJNativeBidSource.class.getSimpleName();
    /**
     * Rebuilt on every load call.
     */
    AdInfoBean adInfoBean;
    MGJJNativeAd jjNativeAd;
    /**
     * Set by onAdLoaded; isReady and destroy read it, and destroy clears it, so isReady is false
     * afterwards.
     */
    TemplateAd templateAd;
    private final String appId;
    private final String slotId;
    private AdBidManager.AdBidCallback callback;
    private AdEventCallback adEventCallback;
    private double price;


    public MGJJNativeBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    /**
     * Does nothing for this source.
     */
    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
    }

    @Override
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public String getAdName() {
        return TAG;
    }

    @Override
    public boolean isReady() {
        // Reading the field once keeps the null check and the helper call on the same object even
        // if destroy clears the field in between.
        TemplateAd templateAd = this.templateAd;
        return templateAd != null && templateAd.getSensorHelper().isReady();
    }

    @Override
    public void destroy() {
        TemplateAd templateAd = this.templateAd;
        if (templateAd != null) {
            templateAd.getSensorHelper().destroy();
            this.templateAd = null;
        }
    }

    @Override
    public Object adChip() {
        return jjNativeAd;
    }

    @Override
    public View getBannerView() {
        return BidSourceDefaults.getBannerView(this);
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfoBean;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback callBack) {
        this.callback = callBack;
        adInfoBean = new AdInfoBean(slotId, AdChannel.jt, appId, AdSdkManager.getSdkVersion(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        // Computed before initialization and captured by the lambda, which passes it to setType.
        int width = DisplayUtils.getScreenWidthDp(context);
        // Initialization receives the application context, but the load request uses the context
        // passed in, and it starts only when the init completion runs.
        MGJJInitManager.getInstance().initSDK(context.getApplicationContext(), appId, () -> {
            Options2 o = new Options2.Builder().setName(slotId).setVisible(true).setEnabled(true).setType(width).setCount(-2).setLevel(5000).build();
            // Every load request uses the same adListener instance.
            AdSdkManager.getInstance().loadFeedsAdAsync(context, o, adListener);
        });
    }

    @Override
    public double getBidPrice() {
        return BidSourceDefaults.getBidPrice(this);
    }

    @Override
    public void biddingResult(boolean isWin, int loss_price, int price, int advId) {
        // Win and loss go through the shared defaults, not through the wrapper, whose
        // setBindingResult ignores them.
        BidSourceDefaults.biddingResult(this, isWin, loss_price, price, advId);
    }

    AdLoadListener adListener = new AdLoadListener() {
        @Override
        public void onAdLoaded(TemplateAd templateAd) {
            MGJJNativeBidSource.this.templateAd = templateAd;
            SDKLogUtil.d(TAG, "onAdLoaded: ");
            jjNativeAd = new MGJJNativeAd(templateAd);
            // The eCPM becomes the reported price, for example 120 gives onSuccess(120.0).
            price = templateAd.getSensorHelper().getEcpm();
            // The callback is not cleared, so every load result reaching this listener reports to
            // the callback of the latest loadADFun call.
            if (callback != null) {
                callback.onSuccess(price);
            }
        }

        @Override
        public void onAdExposure() {
            SDKLogUtil.d(TAG, "onAdExposure: ");
            if (jjNativeAd != null) {
                jjNativeAd.jtShow();
            }
            if (adEventCallback != null) {
                adEventCallback.onShow();
            }
        }

        @Override
        public void onLoadError(int i, String s) {
            SDKLogUtil.d(TAG, "onLoadError: code: " + i + " msg: " + s);
            if (callback != null) {
                callback.onError(new RuntimeException("JT native load failed " + i + ": " + s));
            }
        }

        @Override
        public void onAdClicked() {
            SDKLogUtil.d(TAG, "onAdClicked: ");
            if (jjNativeAd != null) {
                jjNativeAd.jtClick();
            }
            if (adEventCallback != null) {
                adEventCallback.onClick();
            }
        }

        @Override
        public void onAdExposureFailed(int i, @Nullable String s) {
            // Exposure and show failures are only logged; neither callback hears of them.
            SDKLogUtil.d(TAG, "onAdExposureFailed: code: " + i + " msg: " + s);
        }

        @Override
        public void onAdClosed() {
            SDKLogUtil.d(TAG, "onAdClosed: ");
            if (jjNativeAd != null) {
                jjNativeAd.jtDismiss();
            }
            if (adEventCallback != null) {
                adEventCallback.onDismiss();
            }
        }

        @Override
        public void onShowError(int i, String s) {
            SDKLogUtil.e(TAG, "onShowError: code: " + i + " msg: " + s);
        }

        @Override
        public void onResourceReady() {
            SDKLogUtil.d(TAG, "onResourceReady: ");
        }

        @Override
        public void onAdSkipped() {
            SDKLogUtil.d(TAG, "onAdSkipped: ");
        }
    };

}
