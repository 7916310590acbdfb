/*
 * Wraps one interstitial ad object from the ad network SDK behind the framework's interstitial
 * adapter contract. load builds a slot and creates the ad with a listener, then starts loading.
 * The listener turns SDK events into framework calls: cache success with an optional ECPM, load or
 * show errors, exposure, click and dismiss. show sets status to 5 before displaying, which tells
 * later no-ad events apart, and destroy releases the ad. The isClosed flag is shared by onAdClose
 * and the delayed auto-close after a click, which keeps the two paths from both reporting a
 * dismiss.
 */
package com.lantedex.network.talnobex;

import android.app.Activity;
import android.content.Context;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.interstitial.api.UMTCustomInterstitialAdapter;
import com.lantedex.utils.BaseUtils;
import com.ubix.wm.appsdkdex.ads.WMAdInterstitial;
import com.ubix.wm.common.Ilistener.XAdInterstitialListener;
import com.ubix.wm.common.bean.WMAdSlot;

public class TalnoBexInterstitialAdapter extends UMTCustomInterstitialAdapter {

    private final String TAG = TalnoBexInterstitialAdapter.class.getSimpleName();

    /**
     * Set once a dismiss has been reported and never reset in this class, so later close events on
     * this instance report nothing.
     */
    private boolean isClosed;
    /**
     * Null until load runs; isReady, show and destroy check it before use.
     */
    private WMAdInterstitial mInterstitialAd;


    @Override
    public AdnReadyStatus isReady() {
        // Before load the ad is null, so this reports ADN_NOT_READY.
        boolean isReady = false;
        if (mInterstitialAd != null) {
            isReady = mInterstitialAd.isReady();
        }
        showLog(TAG, "isReady:" + isReady);
        return isReady ? AdnReadyStatus.ADN_READY : AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public void load(Context context, UMTAdConfig adapterConfig, UMTAdnServerConfig customConfig) {
        // 静音状态 2 表示静音
        WMAdSlot wmAdSlot = new WMAdSlot.Builder()
                .setSlotId(customConfig.getAdnSlotId())
                .setMuted(getMuteStatus() == 2)
                .builder();

        //实例化广告对象
        mInterstitialAd = new WMAdInterstitial(wmAdSlot, new XAdInterstitialListener() {

            @Override
            public void onAdDownloadSuccess() {
                showLog(TAG, "--onAdDownloadSuccess: ");
            }

            @Override
            public void onAdDownloadFail(String error) {
                showLog(TAG, "--onAdDownloadFail: " + error);
            }

            @Override
            public void onAdClose() {
                showLog(TAG, "--onAdClosed: ");
                if (!isClosed) {
                    callAdDismiss();
                }
                isClosed = true;
            }

            @Override
            public void onAdRequest() {
                showLog(TAG, "onAdRequest");
                // 竞价类型 1 时回传 ecpm
                if (customConfig.getBiddingType() == 1) {
                    // The ECPM is read from the ad when it is cached and passed to the framework
                    // (the log gives it in 分). Other bidding types report cache success without a
                    // price.
                    int ecpm = mInterstitialAd.getECPM();
                    showLog(TAG, "ecpm:" + ecpm + "分");
                    callAdCacheSucc(ecpm);
                } else {
                    callAdCacheSucc();
                }
            }

            @Override
            public void onNoAd(String error) {
                showLog(TAG, "onNoAd -> " + error);
                // 已进入展示阶段则按展示失败处理
                if (status >= 5) {
                    callAdShowError(ErrorConstant.ADN_SHOW_FAIL.getCodeString(), error);
                } else {
                    callLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(), error);
                }
            }

            @Override
            public void onExposureFailed(String error) {
                showLog(TAG, "onExposureFailed:" + error);
                callAdShowError(ErrorConstant.ADN_SHOW_FAIL.getCodeString(), error);
            }

            @Override
            public void onExposure() {
                showLog(TAG, "onExposure");
                callAdShow();
            }

            @Override
            public void onClick() {
                showLog(TAG, "onAdClicked");
                callAdClick();
                // With interCloseAfterClick set, the ad is dismissed and destroyed 1000 ms after a
                // click unless it was already closed. The isClosed check inside the Runnable skips
                // the work if onAdClose ran during the delay.
                if (adapterConfig.interCloseAfterClick) {
                    BaseUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mInterstitialAd != null && !isClosed) {
                                isClosed = true;
                                callAdDismiss();
                                mInterstitialAd.destroy();
                            }
                        }
                    }, 1000);
                }
            }
        });
        mInterstitialAd.load();
    }

    @Override
    public void show(Activity activity) {
        showLog(TAG, "show activity:" + (activity != null));
        // Status is set before showing, so a no-ad event raised during or after the show takes the
        // show-error path.
        status = 5;
        if (mInterstitialAd != null) {
            mInterstitialAd.show(activity);
        }
    }

    @Override
    public void destroy() {
        showLog(TAG, "destroy ");
        // Does nothing if load never ran.
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
    }
}
