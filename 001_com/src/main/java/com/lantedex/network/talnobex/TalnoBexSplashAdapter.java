package com.lantedex.network.talnobex;

import android.content.Context;
import android.view.ViewGroup;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.splash.api.UMTCustomSplashAdapter;
import com.ubix.wm.appsdkdex.ads.WMAdSplash;
import com.ubix.wm.common.Ilistener.XAdSplashListener;
import com.ubix.wm.common.bean.WMAdSlot;

/**
 * Splash adapter that wraps WMAdSplash and maps its callbacks onto the mediation calls, like the
 * interstitial one.
 */
public class TalnoBexSplashAdapter extends UMTCustomSplashAdapter {

    private final String TAG = TalnoBexSplashAdapter.class.getSimpleName();
    private WMAdSplash mSplashAd;

    @Override
    public AdnReadyStatus isReady() {
        boolean isReady = mSplashAd != null && mSplashAd.isReady();
        showLog(TAG, "isReady:" + isReady);
        return isReady ? AdnReadyStatus.ADN_READY : AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public void load(Context context, UMTAdConfig adapterConfig, UMTAdnServerConfig customConfig) {
        WMAdSlot wmAdSlot = new WMAdSlot.Builder()
                .setSlotId(customConfig.getAdnSlotId())
                .setMuted(getMuteStatus() == 2)
                .builder();
        mSplashAd = new WMAdSplash(wmAdSlot, new XAdSplashListener() {
            @Override
            public void onAdRequest() {
                showLog(TAG, "onAdRequest");
                if (customConfig.getBiddingType() == 1) {
                    callAdCacheSucc(mSplashAd.getECPM());
                } else {
                    callAdCacheSucc();
                }
            }

            @Override
            public void onNoAd(String error) {
                showLog(TAG, "onNoAd -> " + error);
                if (status >= 5) {
                    callAdShowError(ErrorConstant.ADN_SHOW_FAIL.getCodeString(), error);
                } else {
                    callLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(), error);
                }
            }

            @Override
            public void onExposure() {
                showLog(TAG, "onExposure");
                callAdShow();
            }

            @Override
            public void onClick() {
                showLog(TAG, "onClick");
                callAdClick();
            }

            @Override
            public void onAdClose() {
                showLog(TAG, "onAdClose");
                callAdDismiss();
            }
        });
        mSplashAd.load();
    }

    @Override
    public void show(ViewGroup container) {
        // Set before showing so that a later onNoAd counts as a show error.
        status = 5;
        if (mSplashAd != null) {
            mSplashAd.show(container);
        }
    }

    @Override
    public void destroy() {
        if (mSplashAd != null) {
            mSplashAd.destroy();
        }
    }
}
