/*
 * Runs the load and show flow for a reward ad. loadRewardAd stores the report record and session,
 * creates a RewardAdCallback that owns the public wrapper, and starts the base manager's loadAd
 * with a listener that handles cache success, no-ad errors and the overall timeout. checkValidAd
 * lets a caller stop waiting and take whichever adapter has succeeded so far. The flags checked,
 * timeout and allFailed on the shared ReportResult decide which path produces the result, and the
 * synchronized methods keep those paths from interleaving. show needs a successful adapter and
 * wires a listener that forwards every playback event to the callback.
 */
package com.lantedex.reward.api;

import android.app.Activity;
import android.content.Context;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTRewardAd;
import com.lantedex.api.bean.UMTRewardAdListener;
import com.lantedex.base.bean.ErrorBean;
import com.lantedex.base.bean.InnerAdSession;
import com.lantedex.base.bean.ReportResult;
import com.lantedex.common.AdnProxy;
import com.lantedex.common.InnerLoadListener;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.reward.common.BaseRewardAdapter;
import com.lantedex.reward.common.RewardAdCallback;
import com.lantedex.reward.common.RewardEventListener;
import com.lantedex.utils.log.SdkLogger;
import com.lantedex.utils.report.ReportEventBuilder;
import com.lantedex.utils.report.ReportManager;

/**
 * RewardedAd Ad Loader
 */
public class RewardManager extends BaseRewardAdapter {

    public static final String TAG = "RewardManager";
    /**
     * Owns the wrapper that is handed to the developer and returned by checkValidAd.
     */
    public RewardAdCallback callBack;
    /**
     * Kept so checkValidAd can call cancle on the pending load before deciding.
     */
    public InnerLoadListener innerListener;

    @Override
    public void loadRewardAd(final Context activity, UMTAdConfig adConfig, final ReportResult ad,
                             InnerAdSession innerAdLoadSession, UMTRewardAdListener listener) {
        this.ad = ad;
        this.innerAdSession = innerAdLoadSession;
        this.callBack = new RewardAdCallback(listener, RewardManager.this);
        innerListener = new InnerLoadListener() {
            @Override
            public void onAdCacheSuccess(final IAdnBridge adnAdapter) {
                // loadSuccess runs first so successAdapter is set before the listener receives the
                // loaded wrapper.
                loadSuccess(adnAdapter);
                callBack.reportAdLoaded(ad, adnAdapter);
            }

            @Override
            public void onNoAdError(final IAdnBridge adnAdapter, final ErrorBean error) {
                SdkLogger.log(TAG, "" + error.toString());
                // loadFail attaches the per-network error list to the bean before it is reported.
                loadFail(error);
                callBack.reportError(ad, error);
            }

            @Override
            public void onTimeout() {
                SdkLogger.log(TAG, "onTimeout" + ":");
                onTotalTimeout();
            }

        };
        this.loadAd(activity, adConfig, innerListener);
    }

    private synchronized void onTotalTimeout() {
        // If a caller has already run checkValidAd, that call produced the result and the timeout
        // adds nothing.
        if (ad.checked) {
            return;
        }
        // When every network failed, timeout stays false and the error is TOTAL_REQUEST_FILA;
        // otherwise the load is marked timed out and, with no success, reports TOTAL_TIME_OUT.
        if (!ad.allFailed) {
            ad.timeout = true;
        }
        realCheckValidAd(ad.allFailed ? ErrorConstant.TOTAL_REQUEST_FILA : ErrorConstant.TOTAL_TIME_OUT);
    }


    /**
     * Takes the adapter from getSuccInfo: if one exists it reports loaded and returns the wrapper,
     * otherwise it reports the given error with the collected network errors and returns null; the
     * callback only acts on the first load result, so repeated calls notify once.
     */
    private synchronized UMTRewardAd realCheckValidAd(ErrorConstant errorConstant) {
        IAdnBridge adnAdapter = getSuccInfo();
        if (adnAdapter != null) {
            loadSuccess(adnAdapter);
            callBack.reportAdLoaded(ad, adnAdapter);
            return callBack.wrapper;
        }
        callBack.reportError(ad, new ErrorBean(errorConstant, ad.trace.adnErrorInfos));
        return null;
    }

    @Override
    public synchronized UMTRewardAd checkValidAd() {
        // Once the load has ended by any of these routes the answer is fixed: the wrapper if an
        // adapter succeeded, null otherwise, with no new report.
        if (ad.checked || ad.timeout || ad.allFailed) {
            if (successAdapter != null) {
                return callBack.wrapper;
            }
            return null;
        } else {
            if (innerListener != null) {
                innerListener.cancle();
            }
            // Set before evaluating so a later onTotalTimeout stops at its first check.
            ad.checked = true;
            return realCheckValidAd(ErrorConstant.TOTAL_REQUEST_FILA);
        }
    }

    public void show(Activity activity) {

        SdkLogger.debug("start show!");
        // Makes show run at most once per manager; every later call returns here.
        if (executeShowMethod) {
            return;
        }
        executeShowMethod = true;
        // Requires a loaded ad, since successAdapter is dereferenced here without a check.
        ReportManager.report(ReportEventBuilder.buildShowCalled(ad, ((AdnProxy) successAdapter.adnProxy).adnBean));
        // A null activity returns after the flag is set and show-called is reported, so no later
        // call will show the ad.
        if (activity == null) {
            return;
        }
        // Show-ready is reported only when the adapter is not ADN_NOT_READY and the activity is
        // alive, but internalShow is called in every case.
        boolean isFailShow = successAdapter.isReady() == AdnReadyStatus.ADN_NOT_READY;

        boolean isDestroyed = activity.isDestroyed();
        if (!isFailShow && !isDestroyed) {
            ReportManager.report(
                    ReportEventBuilder.buildShowReady(ad, ((AdnProxy) successAdapter.adnProxy).adnBean));
        }

        RewardEventListener eventListener = new RewardEventListener() {

            @Override
            public void onAdShow(IAdnBridge adnAdapter) {
                callBack.reportAdShow(ad, adnAdapter);
            }

            @Override
            public void onAdClick(IAdnBridge adnAdapter) {
                callBack.reportAdClick(ad, adnAdapter);
            }

            @Override
            public void onAdDismiss(IAdnBridge adnAdapter) {
                callBack.reportAdDismiss(ad, adnAdapter);
            }

            @Override
            public void onVideoPlayStart(IAdnBridge adnAdapter) {
                callBack.reportVideoStart(ad, adnAdapter);

            }

            @Override
            public void onVideoPlayComplete(IAdnBridge adnAdapter) {
                callBack.reportVideoComplete(ad, adnAdapter);
            }

            @Override
            public void onVideoPlayError(IAdnBridge adnAdapter, ErrorBean error) {
                // The network's own code and message are kept as detail inside a VIDEO_ERROR bean,
                // so the listener sees one uniform error code.
                callBack.reportVideoPlayError(ad, adnAdapter,
                        new ErrorBean(ErrorConstant.VIDEO_ERROR.getCodeString(), ErrorConstant.VIDEO_ERROR.getMsg(),
                                error.code, error.msg));
            }

            @Override
            public void onRewardVerify(IAdnBridge adnAdapter) {
                callBack.reportRewardVerify(ad, adnAdapter);
            }

            @Override
            public void onVideoSkip(IAdnBridge adnAdapter) {
                callBack.reportVideoSkip(ad, adnAdapter);
            }
        };
        ((UMTCustomRewardAdapter) successAdapter).internalShow(activity, eventListener);
    }
}
