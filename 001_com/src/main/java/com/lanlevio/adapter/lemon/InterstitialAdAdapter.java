/*
 * Connects a mediation base class's interstitial adapter to an ad SDK's InterstitialAd. loadAd and
 * startBidding store the context and call initSdk. initSdk initializes the channel through the
 * OctopusInitAdapter singleton, and its success path calls loadInterstitialAd, which creates the
 * ad and starts loading it. The SDK listener forwards events to the base callbacks: onAdLoad,
 * onAdFailed, onAdShow, onAdClicked and onAdDismiss. In bidding mode a finished load reports the
 * ad's price instead. isReady, showAd, destroyAd and the win and loss notices all act on the one
 * interstitialAd field, which destroyAd clears.
 */
package com.lanlevio.adapter.lemon;

import android.app.Activity;
import android.content.Context;

import com.octopus.ad.InterstitialAd;
import com.octopus.ad.InterstitialAdListener;

import xyz.adscope.amps.ad.interstitial.adapter.AMPSInterstitialAdAdapterListener;
import xyz.adscope.amps.ad.interstitial.adapter.AMPSInterstitialAdapter;
import xyz.adscope.amps.base.AMPSBidResult;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.common.AMPSErrorCode;
import xyz.adscope.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.adscope.amps.inner.AMPSAdBiddingListener;
import xyz.adscope.amps.inner.AMPSBaseAdAdapterListener;
import xyz.adscope.amps.model.AMPSAdapterModel;
import xyz.adscope.amps.tool.AMPSLogUtil;

public class InterstitialAdAdapter extends AMPSInterstitialAdapter {

    /**
     * This field is null before loadInterstitialAd runs and after destroyAd.
     */
    public InterstitialAd interstitialAd;
    public Context context;

    public void loadAd(Context context, final AMPSAdapterModel adapterModel, AMPSInterstitialAdAdapterListener adapterListener) {
        super.loadNetworkAd(context,  adapterModel,  adapterListener);
        this.context = context;
        // If bidding mode already holds an ad object, as after a bidding load, success is reported
        // at once instead of reinitializing and loading a second ad.
        if(isBidding && interstitialAd != null){
            onAdLoad();
        } else {
            initSdk();
        }
    }

    public void loadNetworkAdBase(Context context, AMPSAdapterModel adapterModel, AMPSBaseAdAdapterListener adapterListener) {
        // The base listener is cast, so a listener of another type throws ClassCastException here.
        loadAd(context, adapterModel,  (AMPSInterstitialAdAdapterListener) adapterListener);
    }

    public void startBidding(Context context, AMPSAdapterModel adapterModel, AMPSAdBiddingListener biddingListener) {
        super.startBid(context,  adapterModel,  biddingListener);
        this.context = context;
        // This runs the same initialization as a normal load. When isBidding is set, the loaded ad
        // reports its price through onC2SBiddingSuccess rather than onAdLoad.
        initSdk();
    }

    //初始化sdk
    public final void initSdk() {
        // mInitAdapterConfig comes from the base class. Loading starts only in override b, while
        // override a logs the error and forwards its code and message through onAdFailed.
        OctopusInitAdapter.getInstance().initChannel(mInitAdapterConfig, new IAMPSChannelInitCallBack() {
            @Override
            public void b() {
                loadInterstitialAd();
            }

            @Override
            public void a(AMPSError adapterError) {
                AMPSLogUtil.d("amps_log_tag", "GMSDK initOCTSDKFail code:" + adapterError.getCode() + " message:" + adapterError.getMessage());
                onAdFailed(adapterError.getCode(), adapterError.getMessage());
            }
        });
    }

    public boolean isReady() {
        if (interstitialAd != null) {
            // Readiness uses the SDK's own validity check, and is false when no ad exists or it
            // has been destroyed.
            return interstitialAd.isValid();
        } else {
            return false;
        }
    }

    public void showAd(Activity activity) {
        // A missing ad or activity is reported through onAdShowFailed with the container-null
        // channel error, instead of throwing.
        if (interstitialAd != null && activity != null) {
            interstitialAd.show(activity);
        } else {
            onAdShowFailed(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_CONTAINER_NULL.getErrorCode(), AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_CONTAINER_NULL.getErrorMsg());
        }
    }

    public void destroyAd() {
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
            // Clearing the field makes isReady false, makes showAd fail and turns bid notices into
            // no-ops. It also lets onAdLoaded detect a destroyed ad.
            interstitialAd = null;
        }
    }

    public void notifyBidWin(AMPSBidResult result) {
        super.sendWinNotice(result);
        if (interstitialAd != null && result != null) {
            // The winning eCPM goes to the SDK only when both an ad and a result exist. The
            // base-class notice above is sent either way.
            interstitialAd.sendWinNotice(result.getEcpm());
        }
    }

    public void notifyBidLoss(AMPSBidResult result) {
        super.sendLossNotice(result);
        if (interstitialAd != null && result != null) {
            // The loss notice passes the result's eCPM with the fixed arguments "1002" and
            // "OTHER".
            interstitialAd.sendLossNotice(result.getEcpm(), "1002", "OTHER");
        }
    }

    public final void loadInterstitialAd(){
        AMPSLogUtil.d("amps_log_tag", " OCTSDK start loadInterstitialAd spaceId:" + mSpaceId);
        // Each call replaces interstitialAd with a new SDK object built from the stored context
        // and mSpaceId. That context must already have been set by loadAd or startBidding.
        interstitialAd = new InterstitialAd(context, mSpaceId, new InterstitialAdListener() {

            @Override
            public void onAdLoaded() {
                AMPSLogUtil.d("amps_log_tag", " OCTSDK onAdLoaded");
                if(isBidding){
                    // The ad may be destroyed between the start of loading and this callback. In
                    // that case failure code "80100" with a fixed message is reported instead of a
                    // price.
                    if(interstitialAd == null){
                        onAdFailed("80100", "\u5e7f\u544a\u5df2\u7ecf\u88ab\u9500\u6bc1");
                        return;
                    }
                    onC2SBiddingSuccess(interstitialAd.getPrice());
                }else{
                    onAdLoad();
                }
            }

            @Override
            public void onAdFailedToLoad(int code) {
                AMPSLogUtil.d("amps_log_tag",  " OCTSDK onAdFailedToLoad code:" + code);
                // The SDK supplies only an integer, so its decimal text serves as both code and
                // message; for example, 3 becomes ("3", "3").
                onAdFailed(String.valueOf(code), String.valueOf(code));
            }

            @Override
            public void onAdClosed() {
                AMPSLogUtil.d("amps_log_tag", " OCTSDK onAdClosed");
                onAdDismiss();
            }

            @Override
            public void onAdShown() {
                AMPSLogUtil.d("amps_log_tag", " OCTSDK onAdShown");
                onAdShow();
            }

            @Override
            public void onAdClicked() {
                AMPSLogUtil.d("amps_log_tag", " OCTSDK onAdClicked");
                InterstitialAdAdapter.this.onAdClicked();
            }

            @Override
            public void onAdCacheLoaded(boolean b) {
                // Cache-loaded events are only logged, and no base-class callback follows.
                AMPSLogUtil.d("amps_log_tag", " OCTSDK onAdCacheLoaded");
            }
        });
        // The browser option is set before loadAd is called.
        interstitialAd.openAdInNativeBrowser(true);
        interstitialAd.loadAd();
    }
}
