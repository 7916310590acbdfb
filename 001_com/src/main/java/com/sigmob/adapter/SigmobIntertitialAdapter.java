/*
 * Adapts a Sigmob interstitial ad to the UMT custom interstitial contract. load checks the slot
 * id, then builds and loads the ad on the main thread, and the inner listener turns SDK callbacks
 * into mediation callbacks. The five atomic flags and the volatile dataLoadSucc form a state
 * machine shared by the load path and the listener, so data-load, cache, load failure, show and
 * dismiss each reach the mediation layer at most once. Bidding configs (biddingType 1) set a bid
 * floor and report a price; other configs report none. show, notifyWin and notifyLoss act on the
 * ad a prior load created and skip when destroy has cleared it.
 */
package com.sigmob.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.BiddingFeedBackBean;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.interstitial.api.UMTCustomInterstitialAdapter;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class SigmobIntertitialAdapter extends UMTCustomInterstitialAdapter {

    private static final String TAG = "SigmobIntertitialAdapter";

    /**
     * Price reported in bidding when the SDK eCPM converts to 0 or less; for example,
     * getIntegerPrice yielding 0 sends 1000 instead.
     */
    private static final int FALLBACK_FIXED_PRICE = 1000;

    /**
     * Written by doLoad on the main thread and set to null by destroy; every reader copies it to a
     * local before use.
     */
    private WindNewInterstitialAd interstitialAd;
    /**
     * Used by runOnMain to post work onto the main looper when called from another thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * These flags are private and never reset, so each gate opens once per adapter instance.
     */
    private final AtomicBoolean dataLoadNotified = new AtomicBoolean(false);
    private final AtomicBoolean failNotified = new AtomicBoolean(false);
    private final AtomicBoolean cacheNotified = new AtomicBoolean(false);
    private final AtomicBoolean showNotified = new AtomicBoolean(false);
    private final AtomicBoolean dismissNotified = new AtomicBoolean(false);

    /**
     * Volatile because the listener sets it while notifyLoadFail reads it to choose cache-fail
     * over load-fail.
     */
    private volatile boolean dataLoadSucc = false;

    @Override
    public void load(final Context context, UMTAdConfig config, final UMTAdnServerConfig customConfig) {
        // A null config or empty slot id fails at once, before any SDK object exists, and still
        // goes through notifyLoadFail so it uses up the single failure callback.
        if (customConfig == null || TextUtils.isEmpty(customConfig.getAdnSlotId())) {
            notifyLoadFail(ErrorConstant.LOAD_PARAMS_SLOT_ERROR.getCodeString(), "adnSlotId is empty");
            return;
        }
        showLog(TAG, "load slotId=" + customConfig.getAdnSlotId()
                + " biddingType=" + customConfig.getBiddingType()
                + " customConfig=" + customConfig.getServerCustomConfig());
        // SDK construction and loadAd run on the main thread; runOnMain runs the task inline when
        // the caller is already there.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                doLoad(context, customConfig);
            }
        });
    }

    private void doLoad(Context context, UMTAdnServerConfig customConfig) {
        try {

            WindNewInterstitialAdRequest adRequest = new WindNewInterstitialAdRequest(
                    customConfig.getAdnSlotId(), "", null);

            interstitialAd = new WindNewInterstitialAd(adRequest);
            // The listener keeps this config so its isBidding check uses the same biddingType as
            // this load.
            WindNewInterstitialAdListener listener = new InterstitialListener(customConfig);
            interstitialAd.setWindNewInterstitialAdListener(listener);

            // 1 = 竞价(bidding)
            if (customConfig.getBiddingType() == 1) {
                // The cast truncates toward zero, so a fractional floor such as 12.9 becomes 12.
                int bid = (int) customConfig.getBidFloorPrice();
                interstitialAd.setBidFloor(bid);
            }

            // A false return is reported as a load failure; if the listener also reports an error,
            // failNotified lets only the first one through.
            boolean loadResult = interstitialAd.loadAd();
            if (!loadResult) {
                notifyLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(),
                        "WindNewInterstitialAd.loadAd returned false");
            }
        } catch (Throwable e) {
            // Any throw, including from the constructors, becomes ADN_EXCEPTION_FAIL;
            // String.valueOf turns a null message into "null".
            showException(e);
            notifyLoadFail(ErrorConstant.ADN_EXCEPTION_FAIL.getCodeString(), String.valueOf(e.getMessage()));
        }
    }

    @Override
    public AdnReadyStatus isReady() {
        try {
            // The local copy keeps a concurrent destroy from nulling the field between the null
            // check and the isReady call.
            WindNewInterstitialAd ad = interstitialAd;
            if (ad != null && ad.isReady()) {
                return AdnReadyStatus.ADN_READY;
            }
            return AdnReadyStatus.ADN_NOT_READY;
        } catch (Throwable e) {
            showException(e);
            return AdnReadyStatus.ADN_NOT_READY;
        }
    }

    @Override
    public void show(Activity activity) {
        final WindNewInterstitialAd ad = interstitialAd;
        // These checks run on the calling thread, and a failure is reported from there without
        // posting to the main thread.
        if (ad == null || activity == null || activity.isFinishing()) {
            showLoge(TAG, "show skipped: ad=" + (ad == null ? "null" : "ok")
                    + " activity=" + (activity == null ? "null" : (activity.isFinishing() ? "finishing" : "ok")));
            callAdShowError(ErrorConstant.ADN_SHOW_FAIL.getCodeString(),
                    "interstitial ad or activity unavailable");
            return;
        }
        showLog(TAG, "show");
        runOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean result = ad.show(null);
                    // Show errors are not gated by a flag, so this and onInterstitialAdShowError
                    // can both report for one show.
                    if (!result) {
                        callAdShowError(ErrorConstant.ADN_SHOW_FAIL.getCodeString(),
                                "WindNewInterstitialAd.show returned false");
                    }
                } catch (Throwable e) {
                    showException(e);
                    callAdShowError(ErrorConstant.ADN_EXCEPTION_FAIL.getCodeString(),
                            String.valueOf(e.getMessage()));
                }
            }
        });

    }

    @Override
    public void notifyWin(BiddingFeedBackBean myFeedBack) {
        final WindNewInterstitialAd ad = interstitialAd;
        if (ad == null) {
            showLoge(TAG, "notifyWin skipped: ad=null");
            return;
        }
        // Converts the mediation feedback bean into the map that the SDK win notification takes.
        Map winInfo = SigmobBiddingFeedback.winInfo(myFeedBack);
        showLog(TAG, "notifyWin " + winInfo);
        ad.sendWinNotificationWithInfo(winInfo);
    }

    @Override
    public void notifyLoss(BiddingFeedBackBean myFeedBack) {
        final WindNewInterstitialAd ad = interstitialAd;
        if (ad == null) {
            showLoge(TAG, "notifyLoss skipped: ad=null");
            return;
        }
        Map lossInfo = SigmobBiddingFeedback.lossInfo(myFeedBack);
        showLog(TAG, "notifyLoss " + lossInfo);
        ad.sendLossNotificationWithInfo(lossInfo);
    }

    @Override
    public void destroy() {
        showLog(TAG, "destroy");
        final WindNewInterstitialAd ad = interstitialAd;
        // Clearing the field before destroying makes later isReady, show and notifyWin/notifyLoss
        // calls see null and back out.
        interstitialAd = null;
        if (ad == null) {
            return;
        }
        try {
            ad.destroy();
        } catch (Throwable e) {
            showException(e);
        }
    }

    /**
     * Each callback either forwards straight to the base class or goes through the outer notify
     * methods that share the one-shot flags.
     */
    public class InterstitialListener implements WindNewInterstitialAdListener {
        private final UMTAdnServerConfig customConfig;

        public InterstitialListener(UMTAdnServerConfig customConfig) {
            this.customConfig = customConfig;
        }

        // ---- 内部分发:统一经由状态机方法,避免重复回调 ----

        @Override
        public void onInterstitialAdPreLoadSuccess(String placementId) {
            // 预加载:数据已拉取成功,只发 dataLoadSucc;缓存完成等 onInterstitialAdLoadSuccess。
            int ecpm = currentPrice();
            showLog(TAG, "onInterstitialAdPreLoadSuccess placementId=" + placementId + " ecpm=" + ecpm);
            notifyDataLoadSucc(ecpm, isBidding());
        }

        @Override
        public void onInterstitialAdPreLoadFail(String placementId) {
            // 此回调不带 WindAdError,这里只打日志;失败由 onInterstitialAdLoadError 统一处理。
            showLoge(TAG, "onInterstitialAdPreLoadFail placementId=" + placementId
                    + ", waiting onInterstitialAdLoadError for the real error code");
        }

        @Override
        public void onInterstitialAdLoadSuccess(String placementId) {
            // The price is read again here and may differ from the one sent at pre-load; the cache
            // callback carries this newer value.
            int ecpm = currentPrice();
            showLog(TAG, "onInterstitialAdLoadSuccess placementId=" + placementId + " ecpm=" + ecpm);
            notifyCacheSucc(ecpm, isBidding());
        }

        @Override
        public void onInterstitialAdLoadError(WindAdError error, String placementId) {
            showLoge(TAG, "onInterstitialAdLoadError "
                    + errorCode(error) + " " + errorMsg(error));
            notifyLoadFail(errorCode(error),
                    errorMsg(error));
        }

        @Override
        public void onInterstitialAdShow(String placementId) {
            // Only the first show callback is forwarded; repeats from the SDK are dropped.
            if (showNotified.compareAndSet(false, true)) {
                showLog(TAG, "onInterstitialAdShow -> callAdShow");
                callAdShow();
            }
        }

        @Override
        public void onInterstitialAdShowError(WindAdError error, String placementId) {
            showLoge(TAG, "onInterstitialAdShowError "
                    + errorCode(error) + " " + errorMsg(error));
            callAdShowError(errorCode(error), errorMsg(error));
        }

        @Override
        public void onInterstitialAdClicked(String placementId) {
            showLog(TAG, "onInterstitialAdClicked -> callAdClick");
            // Clicks are not gated, so every click the SDK reports is forwarded.
            callAdClick();
        }

        @Override
        public void onInterstitialAdClosed(String placementId) {
            if (dismissNotified.compareAndSet(false, true)) {
                showLog(TAG, "onInterstitialAdClosed -> callAdDismiss");
                callAdDismiss();
            }
        }

        // ---- 工具方法 ----

        private int currentPrice() {
            WindNewInterstitialAd ad = interstitialAd;
            // Example: a waterfall config gives 0; in bidding, an eCPM that converts to 350 gives
            // 350, while a null ad or a converted value of 0 or less gives 1000.
            if (!isBidding()) {
                // waterfall 不报价,返回 0。
                return 0;
            }
            int ecpm = (ad != null) ? getIntegerPrice(ad.getEcpm()) : 0;
            return ecpm > 0 ? ecpm : FALLBACK_FIXED_PRICE;
        }

        private boolean isBidding() {
            return customConfig.getBiddingType() == 1;
        }
    }

    // ---- 状态机发射:每个业务阶段保证只触发一次对外回调 ----

    private void notifyDataLoadSucc(int price, boolean bidding) {
        // compareAndSet lets only the first caller through, even if callbacks race.
        if (!dataLoadNotified.compareAndSet(false, true)) {
            return;
        }
        // Set before the callback so that any later failure is routed to callAdCacheFail instead
        // of callLoadFail.
        dataLoadSucc = true;
        if (bidding) {
            showLog(TAG, "callAdDataLoadSucc price=" + price);
            callAdDataLoadSucc(price);
        } else {
            showLog(TAG, "callAdDataLoadSucc (waterfall)");
            callAdDataLoadSucc();
        }
    }

    private void notifyCacheSucc(int price, boolean bidding) {
        // The flag is raised before the callback, so notifyLoadFail ignores any failure after this
        // point.
        if (!cacheNotified.compareAndSet(false, true)) {
            return;
        }
        if (bidding) {
            showLog(TAG, "callAdCacheSucc price=" + price);
            callAdCacheSucc(price);
        } else {
            showLog(TAG, "callAdCacheSucc (waterfall)");
            callAdCacheSucc();
        }
    }

    /**
     * 加载失败分发。cacheSucc 后忽略;已 dataLoadSucc 则走 callAdCacheFail,
     * 否则走 callLoadFail。最终只有一次回调生效。
     */
    private void notifyLoadFail(String code, String msg) {
        // Checked before failNotified so a failure after cache success leaves the failure flag
        // unused.
        if (cacheNotified.get()) {
            showLoge(TAG, "load fail after cacheSucc, ignored. code=" + code + " msg=" + msg);
            return;
        }
        if (!failNotified.compareAndSet(false, true)) {
            return;
        }
        // Example: pre-load success followed by a load error yields callAdCacheFail; a load error
        // with no earlier pre-load success yields callLoadFail.
        if (dataLoadSucc) {
            showLoge(TAG, "callAdCacheFail code=" + code + " msg=" + msg);
            callAdCacheFail(code, msg);
        } else {
            showLoge(TAG, "callLoadFail code=" + code + " msg=" + msg);
            callLoadFail(code, msg);
        }
    }

    /** 确保在主线程执行。 */
    private void runOnMain(Runnable task) {
        // Comparing loopers tells whether the current thread is the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    private String errorCode(WindAdError error) {
        // A null error falls back to the ADN_LOAD_FAIL code, also when used for show errors.
        return (error == null) ? ErrorConstant.ADN_LOAD_FAIL.getCodeString() : String.valueOf(error.getErrorCode());
    }

    private String errorMsg(WindAdError error) {
        // A null error gives fixed text; otherwise the SDK message is returned as is.
        return (error == null) ? "unknown error" : error.getMessage();
    }
}
