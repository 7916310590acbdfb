/*
 * Adapts a splash slot loaded through AdSdkManager to the AllBidSource contract. loadADFun stores
 * the bid callback and an AdInfoBean, waits for MGJJInitManager to initialise with the app id, and
 * then requests a splash ad with options built from the slot id and BidAdapterHelper.TIMEOUT.
 * adListener reports the price from the loaded TemplateAd's sensor helper through onSuccess, or a
 * load error through onError. show, isReady and destroy all go through that sensor helper, while
 * bid results, banner view, chip and bid price are handed to BidSourceDefaults.
 */
package com.elrinor.core.splash;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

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

public class MGJJSplashBidSource implements AllBidSource {

    /**
     * Also returned as the ad name by getAdName.
     */
    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();

    private final String slotId;
    private final String appId;
    private double price;

    private AdEventCallback adEventCallback;

    /**
     * 广告对象
      */
    TemplateAd templateAd;

    /**
     * Set by loadADFun before the load starts, so adListener answers the latest load.
     */
    private AdBidManager.AdBidCallback callback;

    /**
     * Null until the first loadADFun call.
     */
    AdInfoBean adInfoBean ;

    /**
     * Load results go to callback and display events go to adEventCallback; exposure failures,
     * skips, resource readiness and show errors are only logged.
     */
    AdLoadListener adListener = new AdLoadListener() {

        @Override
        public void onAdClicked() {
            SDKLogUtil.d(TAG, "onAdClicked: ");

            if(adEventCallback != null)
                adEventCallback.onClick();
        }

        @Override
        public void onAdClosed() {

            SDKLogUtil.d(TAG, "onAdClosed: ");
            if(adEventCallback != null)
                adEventCallback.onDismiss();
        }

        @Override
        public void onAdExposure() {
            SDKLogUtil.d(TAG, "onAdExposure: ");

            if(adEventCallback != null)
                adEventCallback.onShow();
        }

        @Override
        public void onAdLoaded(TemplateAd ad) {

            SDKLogUtil.d(TAG, "onAdLoaded: ");
            // The ad is stored before the price is read, so isReady and show can use it as soon as
            // the bid manager gets onSuccess.
            templateAd = ad;

            price = ad.getSensorHelper().getPrice();
            if (callback != null){
                callback.onSuccess(price);
            }
        }

        @Override
        public void onLoadError(int code, String msg) {
            SDKLogUtil.e(TAG,"onLoadError: code : "+code+" msg: "+msg);
            if (callback != null){
                // Only the message goes into the exception; the code appears only in the log.
                callback.onError(new RuntimeException(msg));
            }
        }

        @Override
        public void onAdExposureFailed(int code, String msg) {
            SDKLogUtil.d(TAG, "onAdExposureFailed: code : "+code+" msg: "+msg);
        }

        @Override
        public void onAdSkipped() {
            SDKLogUtil.d(TAG, "onAdSkipped: ");
        }

        @Override
        public void onResourceReady() {
            SDKLogUtil.d(TAG, "onResourceReady: ");
        }

        @Override
        public void onShowError(int code, String msg) {
            SDKLogUtil.e(TAG,"onShowError: code : "+code+" msg: "+msg);

        }
    };


    public MGJJSplashBidSource(String appId, String slotId) {
        this.slotId = slotId;
        this.appId = appId;
    }

    @Override
    public void destroy() {
        if (templateAd != null) {
            // The sensor helper is destroyed before the reference is dropped; after this, isReady
            // returns false.
            templateAd.getSensorHelper().destroy();
            templateAd = null;
        }
    }


    @Override
    public Object adChip() {
       return  BidSourceDefaults.adChip(this);
    }

    @Override
    public String getAdName() {
        return TAG;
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
    public AdInfoBean adInfoBean() {
        return adInfoBean;
    }


    @Override
    public void biddingResult(boolean isWin,int price,int loseType, int winPrice) {
          // Here the parameters are named loseType and winPrice in that order, and they are passed
          // on unchanged.
          BidSourceDefaults.biddingResult(this,isWin,price,loseType,winPrice);
    }


    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {

        this.callback = callback;
        // Rebuilt on every load, with the SDK version taken from AdSdkManager.
        adInfoBean = new AdInfoBean(slotId, AdChannel.jt,appId, AdSdkManager.getSdkVersion(), ConfigUtils.getOAID(context),ConfigUtils.getAndroidId(context));

        // Initialisation gets the application context, while the load inside the callback uses the
        // context that was passed in.
        MGJJInitManager.getInstance().initSDK(context.getApplicationContext(), appId, () -> {
            // The slot id goes into setName and the shared timeout into setLevel.
            Options2 options = new Options2.Builder().setName(slotId).setVisible(true).setEnabled(true).setLevel(BidAdapterHelper.TIMEOUT).build();
            AdSdkManager.getInstance().loadSplashAdAsync(context,options,adListener);
        });

    }

    @Override
    public void setAdEventCallback(AdEventCallback callback) {
        this.adEventCallback = callback;
    }

    @Override
    public void show(Activity activity, ViewGroup adContainer) {

        // Precondition: a load has succeeded and destroy has not run since, because templateAd is
        // used directly here.
        templateAd.getSensorHelper().show(adContainer);
    }

    @Override
    public boolean isReady() {
    // Ready needs both a loaded ad and the sensor helper's own readiness, not just a non-null
    // reference.
    return templateAd != null && templateAd.getSensorHelper().isReady();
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
