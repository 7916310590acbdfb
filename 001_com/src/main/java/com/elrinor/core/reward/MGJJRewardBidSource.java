/*
 * Wraps a JT channel reward video ad as a bid source. loadADFun records the AdInfoBean,
 * initializes the SDK through MGJJInitManager and then requests the video asynchronously. A single
 * listener field receives both load results and playback events. On load it keeps the TemplateAd
 * and its price and reports the price to the AdBidCallback. show, isReady and destroy all go
 * through the ad's sensor helper. Playback events map onto the AdEventCallback: exposure becomes
 * show, click stays click, reward verification becomes reward, and close, render errors and
 * exposure failures all become dismiss.
 */
package com.elrinor.core.reward;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.BidAdapterHelper;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.SDKLogUtil;
import com.elrinor.core.utils.init.MGJJInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.lanlevio.adapter.lemon.AdSdkManager;
import com.lanlevio.adapter.lemon.ConfigItem;
import com.lanlevio.adapter.lemon.Options2;
import com.lanlevio.adapter.lemon.RewardVideoAdListener2;
import com.sollalin.mob.ad.TemplateAd;

public class MGJJRewardBidSource implements AllBidSource {
    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();

    private final String appId;
    private final String slotId;
    private AdBidManager.AdBidCallback callback;
    /**
     * adInfoBean and templateAd are package-private, unlike the other fields.
     */
    AdInfoBean adInfoBean;

    private double price;
    /**
     * Set only by onAdLoaded and cleared by destroy.
     */
    TemplateAd templateAd;
    private AdEventCallback adEventCallback;

    public MGJJRewardBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    @Override
    public void show(Activity activity, ViewGroup adContainer) {
        // Playback goes through the loaded ad's sensor helper, and the activity and container
        // arguments are not used.
        templateAd.getSensorHelper().show();
    }

    @Override
    public void destroy() {
        // A second call finds templateAd null and does nothing.
        if (templateAd != null) {
            templateAd.getSensorHelper().destroy();
            templateAd = null;
        }
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback adBidCallback) {
        // Stored before loading because the listener field reports through this field.
        this.callback = adBidCallback;
        adInfoBean = new AdInfoBean(
                slotId,
                AdChannel.jt,
                appId,
                AdSdkManager.getSdkVersion(),
                ConfigUtils.getOAID(context),
                ConfigUtils.getAndroidId(context)
        );

        // initSDK receives the application context, while the load request below receives the
        // context as passed in.
        MGJJInitManager.getInstance().initSDK(context.getApplicationContext(), appId, () -> {
            // The slot id is passed as the options name, and BidAdapterHelper.TIMEOUT is passed
            // through setLevel.
            Options2 options = new Options2.Builder()
                    .setName(slotId)
                    .setVisible(true)
                    .setEnabled(true)
                    .setLevel(BidAdapterHelper.TIMEOUT).build();
            AdSdkManager.getInstance().loadRewardVideoAsync(context, options, rewardAdListener);
        });
    }

    /**
     * Created once with the instance and reused for every load. Each callback reads the current
     * fields, so an event callback set after loading is still used.
     */
    RewardVideoAdListener2 rewardAdListener = new RewardVideoAdListener2() {
        // 广告关闭时回调
        @Override
        public void onAdClosed() {
            SDKLogUtil.d(TAG, "onAdClosed: ");
            if (adEventCallback != null) {
                adEventCallback.onDismiss();
            }
        }

        // 网络请求成功回调
        @Override
        public void onAdLoaded(TemplateAd ad) {
            SDKLogUtil.d(TAG, "onAdLoaded: ");
            templateAd = ad;
            // The price comes from the sensor helper, and getPrice later returns the same value.
            price = ad.getSensorHelper().getPrice();
            if (callback != null) {
                callback.onSuccess(price);
            }
        }

        // 网络请求错误时回调
        @Override
        public void onLoadError(int code, String msg) {
            SDKLogUtil.d(TAG, "onLoadError: " + code + " msg: " + msg);
            if (callback != null) {
                // The code and message are wrapped in a RuntimeException. Without a callback, the
                // error is only logged.
                callback.onError(new RuntimeException("JT reward load failed " + code + ": " + msg));
            }
        }

        // 用户发生点击行为时回调
        @Override
        public void onAdClicked() {
            SDKLogUtil.d(TAG, "onAdClicked: ");
            if (adEventCallback != null) {
                adEventCallback.onClick();
            }
        }

        // 广告展示时回调
        @Override
        public void onAdExposure() {
            SDKLogUtil.d(TAG, "onAdExposure: ");
            if (adEventCallback != null) {
                adEventCallback.onShow();
            }
        }

        // 素材加载状态回调
        @Override
        public void onResourceReady() {
            SDKLogUtil.d(TAG, "onResourceReady: ");
        }

        // 广告渲染错误回调
        @Override
        public void onShowError(int code, String msg) {
            // Render errors are logged and reported to adEventCallback as a dismiss.
            SDKLogUtil.e(TAG, "onShowError: " + code + " msg: " + msg);
            if (adEventCallback != null) {
                adEventCallback.onDismiss();
            }
        }

        // 广告视频跳过时回调
        @Override
        public void onAdSkipped() {
            SDKLogUtil.d(TAG, "onAdSkipped: ");
        }

        // 广告激励验证结果回调
        @Override
        public void onRewardVerify(ConfigItem item) {
            SDKLogUtil.d(TAG, "onRewardVerify: ");
            // The reward is passed on whenever verification is called back, and the ConfigItem is
            // not inspected.
            if (adEventCallback != null) {
                adEventCallback.onReward();
            }
        }

        // 广告展示失败回调
        @Override
        public void onAdExposureFailed(int code, String msg) {
            // Exposure failures are logged and reported to adEventCallback as a dismiss.
            SDKLogUtil.d(TAG, "onAdExposureFailed: " + code + " msg: " + msg);
            if (adEventCallback != null) {
                adEventCallback.onDismiss();
            }
        }

    };

    @Override
    public boolean isReady() {
        // Returns false before any load and after destroy.
        if (templateAd != null) {
            return templateAd.getSensorHelper().isReady();
        }

        return false;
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
        adEventCallback = callback;
    }
}
