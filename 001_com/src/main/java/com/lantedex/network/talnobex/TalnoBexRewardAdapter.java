/*
 * Adapts the TalnoBex rewarded video ad. load creates the network ad with a listener and requests
 * it, show plays it, and the listener maps network callbacks onto the adapter's load, cache, show,
 * reward and close callbacks. The inherited status field tracks progress: onAdRequest sets it to
 * 1, show sets it to 5, and onNoAd uses it to pick which failure to report. With bidding type 1,
 * the network's ECPM is passed along with both the data-loaded and the cache-success reports.
 */
package com.lantedex.network.talnobex;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.reward.api.UMTCustomRewardAdapter;
import com.ubix.wm.appsdkdex.ads.WMAdRewardVideo;
import com.ubix.wm.common.Ilistener.XAdRewardVideoListener;
import com.ubix.wm.common.bean.WMAdSlot;

public class TalnoBexRewardAdapter extends UMTCustomRewardAdapter {
    public final String TAG = TalnoBexRewardAdapter.class.getSimpleName();

    /**
     * A new object is created by each load and is read by the listener, isReady, show and destroy.
     */
    private WMAdRewardVideo mRewardVideoAd;


    @Override
    public void destroy() {
        showLog(TAG, "destroy");
        if (mRewardVideoAd != null) {
            mRewardVideoAd.destroy();
        }
    }

    @Override
    public AdnReadyStatus isReady() {
        try {
            if (mRewardVideoAd != null) {
                if (mRewardVideoAd.isReady()) {
                    return AdnReadyStatus.ADN_READY;
                } else {
                    return AdnReadyStatus.ADN_NOT_READY;
                }
            }
        } catch (Throwable throwable) {
            showException(throwable);

        }
        // This is returned when load has not run yet or when the ready check throws.
        return AdnReadyStatus.ADN_NO_API;
    }

    @Override
    public void load(Context context, UMTAdConfig adConfig, final UMTAdnServerConfig customConfig) {
        // Only the slot id is set, and no ad size is used for rewarded video.
        WMAdSlot wmAdSlot = new WMAdSlot.Builder().setSlotId(customConfig.getAdnSlotId()).builder();
        mRewardVideoAd = new WMAdRewardVideo(wmAdSlot, new XAdRewardVideoListener() {

            @Override
            public void onAdLoad() {
                // Bidding type 1 reads the ECPM from the ad and passes it with the cache report;
                // any other type reports without a price.
                if (customConfig.getBiddingType() == 1) {
                    int ecpmLevel = mRewardVideoAd.getECPM();
                    showLog(TAG, "ecpm:" + ecpmLevel + "分");
                    callAdCacheSucc(ecpmLevel);
                } else {
                    callAdCacheSucc();
                }
            }

            @Override
            public void onAdRequest() {
                showLog(TAG, "onAdRequest ");
                // Status 1 marks that the request phase is done, so a later onNoAd is reported as
                // a cache failure rather than a load failure.
                status = 1;
                if (customConfig.getBiddingType() == 1) {
                    int ecpmLevel = mRewardVideoAd.getECPM();
                    showLog(TAG, "ecpm:" + ecpmLevel + "分");
                    callAdDataLoadSucc(ecpmLevel);
                } else {
                    callAdDataLoadSucc();
                }
            }

            @Override
            public void onClick() {
                showLog(TAG, "onRewardedVideoAdPlayClicked");
                callAdClick();

            }

            @Override
            public void onExposure() {
                showLog(TAG, "onExposure");
                callAdShow();
                // A single exposure reports both the ad show and the video start.
                callVideoStart();
            }

            @Override
            public void onExposureFailed(String error) {
                showLog(TAG, "onExposureFailed:" + error);
                callVideoPlayError(ErrorConstant.ADN_SHOW_FAIL.getCodeString(), error);
            }

            @Override
            public void onNoAd(String error) {
                showLog(TAG, "onNoAd -> " + error);
                // Status 5 or more means show was called, so the error is a playback error; from 1
                // to 4 it is a cache failure, and below 1 it is a load failure. For example,
                // onNoAd after onAdRequest but before show gives ADN_LOAD_CACHE_FAIL.
                if (status >= 5) {
                    callVideoPlayError(ErrorConstant.VIDEO_ERROR.getCodeString(), error);
                } else if (status >= 1) {
                    callAdCacheFail(ErrorConstant.ADN_LOAD_CACHE_FAIL.getCodeString(), error);
                } else {
                    callLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(), error);
                }
            }

            @Override
            public void onRewarded(boolean isReward, Bundle bundle) {
                showLog(TAG, "onRewarded");
                // Runs only when isReward is true; the bundle is not read.
                if (isReward) {
                    callRewardVerify();
                }
            }

            @Override
            public void onVideoComplete() {
                showLog(TAG, "onVideoComplete");
                callVideoComplete();
            }

            @Override
            public void onVideoError(String error) {
                showLog(TAG, "-----onVideoError:" + error);
                callVideoPlayError(ErrorConstant.VIDEO_ERROR.getCodeString(), error);
            }

            @Override
            public void onAdDownloadFail(String reason) {
                showLog(TAG, "--onAdDownloadFail: " + reason);
            }

            @Override
            public void onAdDownloadSuccess() {
                showLog(TAG, "--onAdDownloadSuccess: ");
            }

            @Override
            public void onAdClose() {
                showLog(TAG, "onAdClose");
                callAdDismiss();
            }
        });
        // The ad object is assigned to the field before load runs, so callbacks that read
        // mRewardVideoAd see this request's ad.
        mRewardVideoAd.load();
    }

    @Override
    public void show(Activity activity) {
        showLog(TAG, "show ");
        // Status is raised before showing, so any onNoAd during playback becomes a video play
        // error. If load never ran, nothing is shown and no callback follows from here.
        status = 5;
        if (mRewardVideoAd != null) {
            mRewardVideoAd.show(activity);
        }
    }


}
