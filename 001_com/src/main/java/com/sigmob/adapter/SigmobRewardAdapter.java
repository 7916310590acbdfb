/*
 * Adapts a Sigmob reward video ad to the UMT custom reward adapter contract. load checks the slot
 * id and then builds and loads a WindRewardVideoAd on the main thread. The inner RewardListener
 * turns SDK callbacks into the base class's call* notifications. AtomicBoolean guards make each
 * lifecycle notification fire at most once per adapter instance. When bidding type is 1, the price
 * sent with success callbacks comes from the SDK ecpm, with a fixed fallback. Bidding win/loss
 * feedback and destroy act on the ad held in rewardVideoAd.
 */
package com.sigmob.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.BiddingFeedBackBean;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.reward.api.UMTCustomRewardAdapter;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class SigmobRewardAdapter extends UMTCustomRewardAdapter {
    private static final String TAG = "SigmobRewardAdapter";
    /**
     * Price that currentPrice reports in bidding mode when the SDK ecpm converts to zero or less.
     * For example, getIntegerPrice returning 0 makes the reported price 1000.
     */
    private static final int FALLBACK_FIXED_PRICE = 1000;

    /**
     * runOnMain posts to this handler only when it is called off the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // once-only guards
    private final AtomicBoolean dataLoadNotified = new AtomicBoolean(false);
    private final AtomicBoolean failNotified = new AtomicBoolean(false);
    /**
     * notifyLoadFail also reads this flag, so any error that arrives after cache success is
     * dropped instead of reported.
     */
    private final AtomicBoolean cacheNotified = new AtomicBoolean(false);
    private final AtomicBoolean showNotified = new AtomicBoolean(false);
    private final AtomicBoolean videoStartNotified = new AtomicBoolean(false);
    private final AtomicBoolean videoCompleteNotified = new AtomicBoolean(false);
    private final AtomicBoolean videoSkipNotified = new AtomicBoolean(false);
    private final AtomicBoolean rewardNotified = new AtomicBoolean(false);
    private final AtomicBoolean dismissNotified = new AtomicBoolean(false);

    /**
     * Assigned in doLoad and cleared in destroy; most readers copy it into a local first so the
     * null check and the use see the same object.
     */
    private WindRewardVideoAd rewardVideoAd;
    /**
     * Set once by notifyDataLoadSucc; notifyLoadFail reads it to choose between a cache failure
     * and a load failure.
     */
    private volatile boolean dataLoadSucc = false;
    // Set by onRewardAdRewarded; decides whether onRewardAdClosed means
    // "watched to end" (-> callVideoComplete) or a skip (-> callVideoSkip).
    private volatile boolean rewardSeen = false;

    @Override
    public void load(Context context, UMTAdConfig adConfig, UMTAdnServerConfig customConfig) {
        // Fails before touching the SDK; no success flag can be set yet, so this always ends in
        // callLoadFail.
        if (customConfig == null || TextUtils.isEmpty(customConfig.getAdnSlotId())) {
            notifyLoadFail(ErrorConstant.LOAD_PARAMS_SLOT_ERROR.getCodeString(), "adnSlotId is empty");
            return;
        }
        showLog(TAG, "load slotId=" + customConfig.getAdnSlotId()
                + " biddingType=" + customConfig.getBiddingType()
                + " customConfig=" + customConfig.getServerCustomConfig());
        // SDK object creation and loadAd run on the main thread; runOnMain runs the task inline
        // when the caller is already on it.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                doLoad(context, customConfig);
            }
        });
    }

    private void doLoad(Context context, UMTAdnServerConfig customConfig) {
        try {
            String placementId = customConfig.getAdnSlotId();
            WindRewardAdRequest loadRequest = new WindRewardAdRequest(placementId, "", null);
            WindRewardVideoAd ad = new WindRewardVideoAd(loadRequest);
            rewardVideoAd = ad;
            // The listener is registered before loadAd, so any callback raised during loading
            // reaches it; it keeps customConfig so it can compute prices later.
            ad.setWindRewardVideoAdListener(new RewardListener(customConfig));
            // Bidding type 1 marks a bidding slot, the same test isBidding uses; only then is the
            // floor price narrowed to int by the cast and passed to the SDK.
            if (customConfig.getBiddingType() == 1) {
                int bidFloor = (int) customConfig.getBidFloorPrice();
                ad.setBidFloor(bidFloor);
            }
            boolean loadStarted = ad.loadAd();
            // A false return from loadAd is reported as ADN_LOAD_FAIL through notifyLoadFail,
            // which still respects the once-only guards.
            if (!loadStarted) {
                notifyLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(), "WindRewardVideoAd.loadAd returned false");
            }
        } catch (Throwable t) {
            showException(t);
            // String.valueOf turns a null exception message into the text "null", so the error
            // message is never null.
            notifyLoadFail(ErrorConstant.ADN_EXCEPTION_FAIL.getCodeString(), String.valueOf(t.getMessage()));
        }
    }

    @Override
    public AdnReadyStatus isReady() {
        // An ad that was never loaded or has been destroyed, or any exception from the SDK check,
        // counts as not ready.
        try {
            WindRewardVideoAd current = rewardVideoAd;
            if (current != null && current.isReady()) {
                return AdnReadyStatus.ADN_READY;
            }
            return AdnReadyStatus.ADN_NOT_READY;
        } catch (Throwable t) {
            showException(t);
            return AdnReadyStatus.ADN_NOT_READY;
        }
    }

    @Override
    public void show(final Activity activity) {
        final WindRewardVideoAd current = rewardVideoAd;
        // A missing ad or a null or finishing activity reports a play error without calling the
        // SDK.
        if (current == null || activity == null || activity.isFinishing()) {
            showLoge(TAG, "show skipped: ad=" + (current == null ? "null" : "ok")
                    + " activity=" + (activity == null ? "null" : (activity.isFinishing() ? "finishing" : "ok")));
            callVideoPlayError(ErrorConstant.ADN_SHOW_FAIL.getCodeString(), "reward ad or activity unavailable");
            return;
        }
        showLog(TAG, "show");
        runOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    // A false return and a thrown exception both become play errors, with
                    // ADN_SHOW_FAIL and ADN_EXCEPTION_FAIL respectively.
                    boolean shown = current.show(null);
                    if (!shown) {
                        callVideoPlayError(ErrorConstant.ADN_SHOW_FAIL.getCodeString(), "WindRewardVideoAd.show returned false");
                    }
                } catch (Throwable t) {
                    showException(t);
                    callVideoPlayError(ErrorConstant.ADN_EXCEPTION_FAIL.getCodeString(), String.valueOf(t.getMessage()));
                }
            }
        });
    }

    @Override
    public void notifyWin(BiddingFeedBackBean info) {
        // Feedback is dropped when there is no ad; the map built by SigmobBiddingFeedback.winInfo
        // is forwarded to the SDK unchanged.
        if (rewardVideoAd == null) {
            showLoge(TAG, "notifyWin skipped: ad=null");
            return;
        }
        Map options = SigmobBiddingFeedback.winInfo(info);
        showLog(TAG, "notifyWin " + options);
        rewardVideoAd.sendWinNotificationWithInfo(options);
    }

    @Override
    public void notifyLoss(BiddingFeedBackBean info) {
        // Same flow as notifyWin, using the loss map and the SDK loss notification.
        if (rewardVideoAd == null) {
            showLoge(TAG, "notifyLoss skipped: ad=null");
            return;
        }
        Map options = SigmobBiddingFeedback.lossInfo(info);
        showLog(TAG, "notifyLoss " + options);
        rewardVideoAd.sendLossNotificationWithInfo(options);
    }

    @Override
    public void destroy() {
        showLog(TAG, "destroy");
        // The field is cleared before the SDK destroy, so later isReady and show calls see no ad
        // even if destroy throws; the throw is only logged. The once-only flags are not reset
        // here.
        WindRewardVideoAd current = rewardVideoAd;
        rewardVideoAd = null;
        if (current != null) {
            try {
                current.destroy();
            } catch (Throwable t) {
                showException(t);
            }
        }
    }

    private String errorCode(WindAdError error) {
        // A null error maps to the ADN_LOAD_FAIL code; this helper also serves play errors.
        return error == null ? ErrorConstant.ADN_LOAD_FAIL.getCodeString() : String.valueOf(error.getErrorCode());
    }

    private String errorMsg(WindAdError error) {
        return error == null ? "unknown error" : error.getMessage();
    }

    private void notifyDataLoadSucc(int price, boolean isBidding) {
        // compareAndSet lets only the first caller continue, even when calls come from different
        // threads.
        if (!dataLoadNotified.compareAndSet(false, true)) {
            return;
        }
        // Set before the callback, so a later failure is routed to callAdCacheFail.
        dataLoadSucc = true;
        // Bidding success carries the price; waterfall uses the no-argument variant.
        if (isBidding) {
            showLog(TAG, "callAdDataLoadSucc price=" + price);
            callAdDataLoadSucc(price);
        } else {
            showLog(TAG, "callAdDataLoadSucc (waterfall)");
            callAdDataLoadSucc();
        }
    }

    private void notifyCacheSucc(int price, boolean isBidding) {
        if (!cacheNotified.compareAndSet(false, true)) {
            return;
        }
        if (isBidding) {
            showLog(TAG, "callAdCacheSucc price=" + price);
            callAdCacheSucc(price);
        } else {
            showLog(TAG, "callAdCacheSucc (waterfall)");
            callAdCacheSucc();
        }
    }

    private void notifyLoadFail(String errorCode, String errorMsg) {
        // Terminal state already reached via cacheSucc — ignore any late error.
        if (cacheNotified.get()) {
            showLoge(TAG, "load fail after cacheSucc, ignored. code=" + errorCode + " msg=" + errorMsg);
            return;
        }
        if (!failNotified.compareAndSet(false, true)) {
            return;
        }
        if (dataLoadSucc) {
            showLoge(TAG, "callAdCacheFail code=" + errorCode + " msg=" + errorMsg);
            callAdCacheFail(errorCode, errorMsg);
        } else {
            showLoge(TAG, "callLoadFail code=" + errorCode + " msg=" + errorMsg);
            callLoadFail(errorCode, errorMsg);
        }
    }

    private void runOnMain(Runnable task) {
        // Runs the task synchronously on the main thread; from any other thread it is queued, so
        // it completes after this call returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /**
     * Maps each SDK callback onto the adapter's once-guarded notifications; its customConfig
     * decides bidding mode and pricing.
     */
    public class RewardListener implements WindRewardVideoAdListener {
        private final UMTAdnServerConfig customConfig;

        public RewardListener(UMTAdnServerConfig customConfig) {
            this.customConfig = customConfig;
        }

        @Override
        public void onRewardAdLoadSuccess(String placementId) {
            // The price is read when the callback arrives, so it reflects the ecpm the SDK holds
            // at that moment.
            int ecpm = currentPrice();
            showLog(TAG, "onRewardAdLoadSuccess placementId=" + placementId + " ecpm=" + ecpm);
            notifyCacheSucc(ecpm, isBidding());
        }

        @Override
        public void onRewardAdPreLoadSuccess(String placementId) {
            // Preload success maps to data load success, and load success maps to cache success.
            int ecpm = currentPrice();
            showLog(TAG, "onRewardAdPreLoadSuccess placementId=" + placementId + " ecpm=" + ecpm);
            notifyDataLoadSucc(ecpm, isBidding());
        }

        @Override
        public void onRewardAdPreLoadFail(String placementId) {
            // Keep logging, but leave the failure to onRewardAdLoadError so SDK receives a real error code.
            showLoge(TAG, "onRewardAdPreLoadFail placementId=" + placementId
                    + ", waiting onRewardAdLoadError for the real error code");
        }

        @Override
        public void onRewardAdLoadError(WindAdError adError, String placementId) {
            showLoge(TAG, "onRewardAdLoadError " + errorCode(adError) + " " + errorMsg(adError));
            notifyLoadFail(errorCode(adError), errorMsg(adError));
        }

        @Override
        public void onRewardAdPlayStart(String placementId) {
            showLog(TAG, "onRewardAdPlayStart placementId=" + placementId);
            // Play start is the only trigger for both show and video start, and each fires once
            // even if the SDK repeats the callback.
            if (showNotified.compareAndSet(false, true)) {
                callAdShow();
            }
            if (videoStartNotified.compareAndSet(false, true)) {
                callVideoStart();
            }
        }

        @Override
        public void onRewardAdPlayEnd(String placementId) {
            // No callVideoComplete here; completion is decided in onRewardAdClosed
            // from whether onRewardAdRewarded arrived.
            showLog(TAG, "onRewardAdPlayEnd placementId=" + placementId + " (close, not complete)");
        }

        @Override
        public void onRewardAdPlayError(WindAdError adError, String placementId) {
            showLoge(TAG, "onRewardAdPlayError " + errorCode(adError) + " " + errorMsg(adError)
                    + " shown=" + showNotified.get());
            // Not guarded, so each SDK play error is forwarded.
            callVideoPlayError(errorCode(adError), errorMsg(adError));
        }

        @Override
        public void onRewardAdClosed(String placementId) {
            showLog(TAG, "onRewardAdClosed placementId=" + placementId + " rewardSeen=" + rewardSeen);
            // Example: an earned reward before close gives callVideoComplete then callAdDismiss; a
            // close with no earned reward gives callVideoSkip then callAdDismiss.
            if (rewardSeen) {
                if (videoCompleteNotified.compareAndSet(false, true)) {
                    showLog(TAG, "-> callVideoComplete");
                    callVideoComplete();
                }
            } else if (videoSkipNotified.compareAndSet(false, true)) {
                // Closed without a reward callback — treat as skip so the integration can observe the outcome.
                showLog(TAG, "no reward callback -> callVideoSkip");
                callVideoSkip();
            }
            if (dismissNotified.compareAndSet(false, true)) {
                callAdDismiss();
            }
        }

        @Override
        public void onRewardAdClicked(String placementId) {
            showLog(TAG, "onRewardAdClicked -> callAdClick");
            // Not guarded, so every click is forwarded.
            callAdClick();
        }

        @Override
        public void onRewardAdRewarded(WindRewardInfo info, String placementId) {
            // The options map is used only for logging; a null info or a null map logs "null".
            Map<String, String> options = info == null ? null : info.getOptions();
            showLog(TAG, "onRewardAdRewarded placementId=" + placementId
                    + " isReward=" + (info != null && info.isReward())
                    + " rewardType=" + (options == null ? "null" : options.get("reward_type"))
                    + " serverArrived=" + (options == null ? "null" : options.get("server_arrived")));
            // Set only when info.isReward() reports true, so only an earned reward turns the later
            // close into a completion.
            if (info == null || !info.isReward()) {
                return;
            }
            rewardSeen = true;
            // Reward verification fires once even if the SDK reports the reward more than once,
            // while rewardSeen stays true.
            if (rewardNotified.compareAndSet(false, true)) {
                callRewardVerify();
            }
        }

        private int currentPrice() {
            WindRewardVideoAd current = rewardVideoAd;
            // Non-bidding slots always report 0. Bidding slots report the converted ecpm, for
            // example 350 stays 350, or 1000 when the ad is null or the converted price is 0 or
            // less.
            if (customConfig.getBiddingType() != 1) {
                return 0;
            }
            int rawPrice = 0;
            if (current != null) {
                rawPrice = getIntegerPrice(current.getEcpm());
            }
            if (rawPrice <= 0) {
                return FALLBACK_FIXED_PRICE;
            }
            return rawPrice;
        }

        private boolean isBidding() {
            // Same test as doLoad, so floor price and price reporting follow one bidding decision.
            return customConfig.getBiddingType() == 1;
        }
    }
}
