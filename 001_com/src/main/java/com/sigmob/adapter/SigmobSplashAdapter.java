/*
 * Connects a WindSplashAD splash ad to the UMTCustomSplashAdapter host. load checks the slot id,
 * then startLoad runs on the main thread to build the request, apply the fetch delay and an
 * optional bid floor, and call loadAd. The load result reaches the host through notifyCacheSucc or
 * notifyLoadFail, which share loadNotified and cacheSucc so one result is reported whether success
 * comes from startLoad's own isReady check or from SplashListener. Show, dismiss and bidding
 * win/loss calls all go through the current splashAD field, which destroy clears.
 */
package com.sigmob.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.BiddingFeedBackBean;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.splash.api.UMTCustomSplashAdapter;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sigmob 开屏广告接入适配器（UMSDK 扩展点）。
 * <p>
 * 动态下发的 UMTAdnServerConfig 字段：
 * - adnSlotId       -> 创建 WindSplashAdRequest 时的 placementId
 * - tolerateTimeOut -> 超时控制，转换为 {@link WindSplashAdRequest#setFetchDelay(int)}（秒，[3,10]）
 * - biddingType     -> 1=竞价，其他按瀑布流处理
 * - bidFloorPrice   -> 竞价模式下传给 {@link WindSplashAD#setBidFloor(int)}
 * <p>
 * - 加载成功后只调用一次 {@link #callAdCacheSucc(int)} / {@link #callAdCacheSucc()}
 * - 加载与展示均在主线程执行。
 * <p>
 * 竞价模式：用 {@link #callAdCacheSucc(int)} 上报 ECPM，win/loss 通过
 * sendWinNotificationWithInfo / sendLossNotificationWithInfo 回传，info 字段由
 * {@link SigmobBiddingFeedback} 负责构造。
 */
public class SigmobSplashAdapter extends UMTCustomSplashAdapter {

    private static final String TAG = "SigmobSplashAdapter";

    /**
     * Bound to the main looper; runOnMain posts here only when called from another thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set by startLoad and cleared by destroy; isReady, show and destroy copy it into a local
     * before use.
     */
    private WindSplashAD splashAD;

    /**
     * Won by whichever of notifyCacheSucc or notifyLoadFail runs first, so the host gets one load
     * result.
     */
    private final AtomicBoolean loadNotified = new AtomicBoolean(false);

    /**
     * Guards callAdShow so repeated onSplashAdShow events report one impression.
     */
    private final AtomicBoolean showNotified = new AtomicBoolean(false);

    /**
     * Shared by close and skip, so callAdDismiss runs once even when both events arrive.
     */
    private final AtomicBoolean dismissNotified = new AtomicBoolean(false);

    /**
     * Set only by the caller that wins loadNotified in notifyCacheSucc, letting notifyLoadFail log
     * and drop later failures.
     */
    private volatile boolean cacheSucc = false;

    /**
     * 取不到有效 ECPM 时上报的兜底价格。
     */
    private static final int FALLBACK_FIXED_PRICE = 1000;

    /**
     * Must run on the main thread; reports -2 when loadAd refuses to start and -3 when anything
     * throws.
     */
    private void startLoad(Context context, UMTAdnServerConfig customConfig) {
        try {
            WindSplashAdRequest request = new WindSplashAdRequest(
                    customConfig.getAdnSlotId(), "", null);

            int fetchDelay = resolveFetchDelay(customConfig);
            // A zero result means tolerateTimeOut was not positive, so no fetch delay is set and
            // the request keeps its default.
            if (fetchDelay > 0) {
                request.setFetchDelay(fetchDelay);
            }

            splashAD = new WindSplashAD(request, new SplashListener(customConfig));

            // 竞价模式下在 loadAd 前设置 bidFloor。
            if (customConfig.getBiddingType() == 1) {
                // The (int) cast narrows the configured floor, so any fractional part is
                // truncated.
                int floor = (int) customConfig.getBidFloorPrice();
                splashAD.setBidFloor(floor);
            }

            boolean started = splashAD.loadAd();
            if (!started) {
                notifyLoadFail("-2", "WindSplashAD.loadAd returned false");
                return;
            }
            // loadAd 返回时若已就绪则立即回调缓存成功；否则等待 onSplashAdLoadSuccess。
            if (splashAD.isReady()) {
                boolean bidding = customConfig.getBiddingType() == 1;
                notifyCacheSucc(resolvePrice(splashAD), bidding);
            }
        } catch (Throwable e) {
            // A message can be null, in which case String.valueOf passes the text "null" to the
            // host.
            showException(e);
            notifyLoadFail("-3", String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void load(final Context context, UMTAdConfig umtAdConfig, final UMTAdnServerConfig customConfig) {
        // Fails with -1 at once on the calling thread, before anything is posted to the main
        // thread.
        if (customConfig == null || TextUtils.isEmpty(customConfig.getAdnSlotId())) {
            notifyLoadFail("-1", "adnSlotId is empty");
            return;
        }
        showLog(TAG, "load slotId=" + customConfig.getAdnSlotId()
                + " biddingType=" + customConfig.getBiddingType()
                + " customConfig=" + customConfig.getServerCustomConfig());
        runOnMain(new Runnable() {
            @Override
            public void run() {
                startLoad(context, customConfig);
            }
        });
    }

    /**
     * 加载成功时触发一次缓存成功回调。
     * <p>
     * loadNotified 保证加载结果（成功或失败）只上报一次；cacheSucc 标记已成功回调，
     * 之后的加载失败不再上报。
     *
     * @param priceCent ECPM
     * @param isBiddingMode 是否为竞价类型（决定调用 callAdCacheSucc(int) 还是无 price 版本）
     */
    private void notifyCacheSucc(int priceCent, boolean isBiddingMode) {
        if (loadNotified.compareAndSet(false, true)) {
            // Set before the host callback, so a failure raised during callAdCacheSucc is ignored.
            cacheSucc = true;
            if (isBiddingMode) {
                showLog(TAG, "callAdCacheSucc price=" + priceCent);
                callAdCacheSucc(priceCent);
            } else {
                showLog(TAG, "callAdCacheSucc (waterfall)");
                callAdCacheSucc();
            }
        }
    }

    private void notifyLoadFail(String code, String msg) {
        // Checked ahead of the CAS so a late failure is logged as ignored, not silently dropped.
        if (cacheSucc) {
            // 已经回调过成功，后续失败不再上报
            showLoge(TAG, "load fail after cacheSucc, ignored. code=" + code + " msg=" + msg);
            return;
        }
        if (loadNotified.compareAndSet(false, true)) {
            showLoge(TAG, "callLoadFail code=" + code + " msg=" + msg);
            callLoadFail(code, msg);
        }
    }

    private void notifyDismiss(boolean isSkip) {
        // Type 2 means skip and 1 means close. For skip then close, the type stays 2 and the close
        // adds no second dismiss. For close then skip, the host is told 1 and the later 2 only
        // updates the stored type.
        if (isSkip) {
            setDismissType(2);
        } else if (getDismissType() != 2) {
            // 未被标记为跳过时，按普通关闭处理
            setDismissType(1);
        }
        if (dismissNotified.compareAndSet(false, true)) {
            showLog(TAG, "callAdDismiss dismissType=" + getDismissType());
            callAdDismiss();
        }
    }

    @Override
    public AdnReadyStatus isReady() {
        try {
            WindSplashAD ad = splashAD;
            // A null ad, a not-ready ad or an exception all count as not ready.
            return ad != null && ad.isReady() ? AdnReadyStatus.ADN_READY : AdnReadyStatus.ADN_NOT_READY;
        } catch (Throwable e) {
            showException(e);
            return AdnReadyStatus.ADN_NOT_READY;
        }
    }

    @Override
    public void show(final ViewGroup adGroup) {
        // The local copy keeps the posted runnable pointing at this ad even if destroy clears the
        // field first.
        final WindSplashAD ad = splashAD;
        if (ad == null || adGroup == null) {
            showLoge(TAG, "show skipped: ad=" + (ad == null ? "null" : "ok")
                    + " group=" + (adGroup == null ? "null" : "ok"));
            // Reported at once when the ad was never built or was destroyed, or when no container
            // was passed.
            callAdShowError("-10", "splash ad or container is null");
            return;
        }
        showLog(TAG, "show");
        runOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    ad.show(adGroup);
                } catch (Throwable e) {
                    showException(e);
                    callAdShowError("-11", String.valueOf(e.getMessage()));
                }
            }
        });
    }

    @Override
    public void destroy() {
        showLog(TAG, "destroy");
        WindSplashAD ad = splashAD;
        // Cleared before the SDK destroy call so isReady, show, notifyWin and notifyLoss see null
        // afterwards.
        splashAD = null;
        if (ad == null) {
            return;
        }
        try {
            ad.destroy();
        } catch (Throwable e) {
            showException(e);
        }
    }

    @Override
    public void notifyWin(BiddingFeedBackBean result) {
        // adapter 被销毁/尚未初始化时跳过
        if (splashAD == null) {
            showLoge(TAG, "notifyWin skipped: ad=null");
            return;
        }
        // Win info is built from the host's bidding result and sent only while an ad exists.
        Map<String, Object> info = SigmobBiddingFeedback.winInfo(result);
        showLog(TAG, "notifyWin " + info);
        splashAD.sendWinNotificationWithInfo(info);
    }

    @Override
    public void notifyLoss(BiddingFeedBackBean result) {
        if (splashAD == null) {
            showLoge(TAG, "notifyLoss skipped: ad=null");
            return;
        }
        Map<String, Object> info = SigmobBiddingFeedback.lossInfo(result);
        showLog(TAG, "notifyLoss " + info);
        splashAD.sendLossNotificationWithInfo(info);
    }

    /**
     * fetchDelay 取秒，按 tolerateTimeOut 大小自动判单位：>=1000 视为毫秒换算，否则视为秒。
     * 最终 clamp 到 [3, 10]。
     */
    private int resolveFetchDelay(UMTAdnServerConfig customConfig) {
        // Examples: 5000 becomes 5, 1500 becomes 1 and then 3, 20 becomes 10, and 999 is read as
        // seconds and becomes 10.
        int tolerate = customConfig.getTolerateTimeOut();
        if (tolerate <= 0) {
            return 0;
        }
        int seconds = tolerate >= 1000 ? tolerate / 1000 : tolerate;
        if (seconds < 3) {
            return 3;
        }
        if (seconds > 10) {
            return 10;
        }
        return seconds;
    }

    private String errorCode(WindAdError e) {
        // "-100" marks a callback that delivered no error object.
        return e == null ? "-100" : String.valueOf(e.getErrorCode());
    }

    private String errorMsg(WindAdError e) {
        return e == null ? "unknown error" : e.getMessage();
    }

    /**
     * 由 {@link WindSplashAD#getEcpm()} 换算整数价格，取不到正值时返回 FALLBACK_FIXED_PRICE。
     */
    private int resolvePrice(WindSplashAD ad) {
        // A null ad passes null to getIntegerPrice; any result of zero or less is replaced by
        // 1000.
        int cent = getIntegerPrice(ad == null ? null : ad.getEcpm());
        return cent <= 0 ? FALLBACK_FIXED_PRICE : cent;
    }

    private void runOnMain(Runnable r) {
        // Already on the main thread, the work runs inline, so load and show complete before they
        // return.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    /**
     * Forwards SDK callbacks to the host; the captured config decides the bidding mode when a load
     * succeeds.
     */
    public class SplashListener implements WindSplashADListener {

        private final UMTAdnServerConfig customConfig;

        public SplashListener(UMTAdnServerConfig customConfig) {
            this.customConfig = customConfig;
        }

        @Override
        public void onSplashAdLoadSuccess(String placementId) {
            // notifyCacheSucc 保证缓存成功只回调一次。
            WindSplashAD ad = splashAD;
            boolean bidding = customConfig.getBiddingType() == 1;
            // The price is computed and logged in every mode, but the host only receives it when
            // bidding.
            int price = resolvePrice(ad);
            showLog(TAG, "onSplashAdLoadSuccess placementId=" + placementId
                    + " rawEcpm=" + (ad == null ? "null" : ad.getEcpm())
                    + " ecpm=" + price);
            notifyCacheSucc(price, bidding);
        }

        @Override
        public void onSplashAdLoadFail(WindAdError error, String placementId) {
            showLoge(TAG, "onSplashAdLoadFail " + errorCode(error) + " " + errorMsg(error));
            notifyLoadFail(errorCode(error), errorMsg(error));
        }

        @Override
        public void onSplashAdShow(String placementId) {
            if (showNotified.compareAndSet(false, true)) {
                showLog(TAG, "onSplashAdShow -> callAdShow");
                callAdShow();
            }
        }

        @Override
        public void onSplashAdShowError(WindAdError error, String placementId) {
            showLoge(TAG, "onSplashAdShowError " + errorCode(error) + " " + errorMsg(error));
            // Not deduplicated, so each SDK show error reaches the host.
            callAdShowError(errorCode(error), errorMsg(error));
        }

        @Override
        public void onSplashAdClick(String placementId) {
            showLog(TAG, "onSplashAdClick -> callAdClick");
            // Every click is forwarded to the host, with no guard against repeats.
            callAdClick();
        }

        @Override
        public void onSplashAdClose(String placementId) {
            showLog(TAG, "onSplashAdClose");
            notifyDismiss(false);
        }

        @Override
        public void onSplashAdSkip(String placementId) {
            showLog(TAG, "onSplashAdSkip");
            notifyDismiss(true);
        }
    }
}
