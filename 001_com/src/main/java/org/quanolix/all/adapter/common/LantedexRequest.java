/*
 * Runs one ad load for a single ad type: it fetches the remote platform config, builds bid
 * requests from the available sources, runs a max-price auction, and keeps the selected source as
 * the winner for showing, reporting and bid feedback. Config and auction callbacks may arrive on
 * any thread, but results, failures, winner events and teardown are all routed through onMain, so
 * listener calls and winner changes happen on the main thread. Atomic flags make the config
 * callback single-shot, stop a failure from being reported twice or after onLoaded, and silence
 * everything once destroyed. Callers use load, then show or getView, notifyResult and finally
 * destroy.
 */
package org.quanolix.all.adapter.common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.BidAdapterConfig;
import com.elrinor.core.BidAdapterHelper;
import com.elrinor.core.BidSourceFactory;
import com.elrinor.core.natives.BaseNativeAd;
import com.elrinor.core.utils.SDKLogUtil;
import com.elrinor.core.utils.init.API;
import com.elrinor.core.utils.model.AdInfoBean;
import com.elrinor.core.utils.model.AdPlatform;
import com.elrinor.core.utils.model.ConfigInterface;
import com.lantedex.api.bean.BiddingFeedBackBean;
import com.lantedex.api.bean.CommonFeedBackBean;
import com.lantedex.api.custom.UMTAdnServerConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LantedexRequest {
    public static final String TAG = "MGBid-LANTEDEX";
    /**
     * Shared error code passed to every onFailure and every show error raised here.
     */
    public static final String ERROR = String.valueOf(9001);

    public final BidSourceFactory.AdType adType;
    public final Listener listener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by destroy and never cleared; nearly every callback checks it first.
     */
    public final AtomicBoolean destroyed = new AtomicBoolean();
    /**
     * Claimed by the first config callback, success or error, so any later config callback is
     * ignored.
     */
    public final AtomicBoolean configStarted = new AtomicBoolean();
    /**
     * Marks that an outcome was delivered: set by the first failure and also just before onLoaded,
     * which blocks any later onFailure.
     */
    public final AtomicBoolean failed = new AtomicBoolean();
    /**
     * Guards notifyResult so the winner gets bid feedback at most once.
     */
    public final AtomicBoolean bidFeedbackSent = new AtomicBoolean();
    /**
     * Accumulates report beans for this request; the whole list is resent to reportInfo after each
     * append and cleared when the winner is released.
     */
    public final List<AdInfoBean> reportList = Collections.synchronizedList(new ArrayList<>());

    /**
     * Written only in handleAuctionResult and cleared in clearWinner; event callbacks compare
     * their source against it by identity.
     */
    public volatile AllBidSource winner;
    public volatile long price;
    public volatile View view;
    /**
     * True only when the server bidding type is 1; this is a plain field written in load.
     */
    public boolean bidding;

    public LantedexRequest(BidSourceFactory.AdType adType, Listener listener) {
        this.adType = adType;
        this.listener = listener;
    }

    public void load(Context context, UMTAdnServerConfig serverConfig) {
        if (context == null || serverConfig == null || TextUtils.isEmpty(serverConfig.getAdnAppId())
                || TextUtils.isEmpty(serverConfig.getAdnSlotId())) {
            fail("missing context, ADN appId or slotId");
            return;
        }
        // A tolerate timeout of zero or less falls back to 2000, so 0 gives 2000 and 1500 stays
        // 1500.
        bidding = serverConfig.getBiddingType() == 1;
        BidAdapterConfig config = new BidAdapterConfig()
                .setTimeout(serverConfig.getTolerateTimeOut() > 0 ? serverConfig.getTolerateTimeOut() : 2000)
                .setCurrentTimeOnRequest(true);
        try {
            // configName is evaluated inside this try, so an unsupported ad type ends as a
            // "request config failed" failure.
            API.getInstance().initConfig(context, serverConfig.getAdnAppId(), serverConfig.getAdnSlotId(), configName(), new ConfigInterface() {
                @Override
                public void callAdConfig(AdPlatform adPlatform) {
                    // The destroyed check comes before the compare-and-set, so a destroyed request
                    // never claims the config.
                    if (destroyed.get() || !configStarted.compareAndSet(false, true)) {
                        return;
                    }
                    List<AllBidSource> sources = new ArrayList<>();
                    // Per-auction reports stay local and are merged into reportList only once a
                    // winner is accepted.
                    List<AdInfoBean> reports = Collections.synchronizedList(new ArrayList<>());
                    try {
                        // Each added source gets event callbacks that forward only while that
                        // source is the current winner.
                        BidAdapterHelper.addAvailableBidSources(sources, adPlatform, adType, source -> attach(source));
                        if (sources.isEmpty()) {
                            fail("no available ad source");
                            return;
                        }
                        List requests = BidAdapterHelper.buildRequests(context, sources, reports, config);
                        new AdBidManager().requestMaxPriceAsync(
                                requests,
                                BidAdapterHelper.resolveTimeout(adPlatform, config),
                                -1,
                                result -> dispatchAuction(sources, reports, result)
                        );
                    } catch (Throwable throwable) {
                        // Sources built before the exception are destroyed so they do not outlive
                        // the failed auction.
                        for (AllBidSource source : sources) {
                            releaseSource(source);
                        }
                        fail("start auction failed: " + throwable.getMessage());
                    }
                }

                @Override
                public void callError(String errorMessage) {
                    // An error that arrives after a successful config callback is ignored.
                    if (configStarted.compareAndSet(false, true)) {
                        fail(errorMessage);
                    }
                }

                private AllBidSource attach(AllBidSource source) {
                    return attachCallbacks(source);
                }

                private void dispatchAuction(
                        List<AllBidSource> sources,
                        List<AdInfoBean> reports,
                        AdBidManager.BidResult result
                ) {
                    // The winner is picked on the callback thread, then validation and listener
                    // calls move to the main thread.
                    AllBidSource selected = BidAdapterHelper.selectSource(sources, result);
                    onMain(() -> handleAuctionResult(sources, reports, result, selected));
                }
            });
        } catch (Throwable throwable) {
            fail("request config failed: " + throwable.getMessage());
        }
    }

    /**
     * Runs on the main thread. It validates the selected source, stores its view and price, sends
     * the collected reports, publishes it as the winner and calls onLoaded once.
     */
    public final void handleAuctionResult(
            List<AllBidSource> sources,
            List<AdInfoBean> reports,
            AdBidManager.BidResult result,
            AllBidSource selected
    ) {
        // A request that was destroyed or already failed does not keep the selected source; it is
        // destroyed here.
        if (destroyed.get() || failed.get()) {
            releaseSource(selected);
            return;
        }
        if (selected == null) {
            fail("no valid bid winner");
            return;
        }
        try {
            // Only native and banner types need a view; other types leave view null.
            if (adType == BidSourceFactory.AdType.NATIVE) {
                // 原生只支持模板广告 View。
                Object chip = selected.adChip();
                if (!(chip instanceof BaseNativeAd) || !((BaseNativeAd) chip).isNativeExpress()) {
                    throw new IllegalStateException("only native template ads are supported");
                }
                view = ((BaseNativeAd) chip).getAdView();
                if (view == null) {
                    throw new IllegalStateException("native template view is null");
                }
            } else if (adType == BidSourceFactory.AdType.BANNER) {
                view = selected.getBannerView();
                if (view == null) {
                    throw new IllegalStateException("banner view is null");
                }
            }
            // The bid price goes through toCents, so 3.6 becomes 4.
            price = toCents(selected.getBidPrice());
            // 被淘汰和赢家的上报在赢家展示前一次性发送。
            BidAdapterHelper.appendResultReport(sources, result, reports);
            BidAdapterHelper.mergeReportList(reportList, reports);
            API.getInstance().reportInfo(reportList);
        } catch (Throwable throwable) {
            releaseSource(selected);
            fail("invalid loaded ad: " + throwable.getMessage());
            return;
        }
        // The winner is assigned only after validation passes, so a rejected source is never
        // visible to event callbacks.
        winner = selected;
        // destroy may have been called from another thread during validation; destroying again
        // makes clearWinner release the winner just set.
        if (destroyed.get()) {
            destroy();
            return;
        }
        // onLoaded 只允许调用一次，必须把完整完成态落定在前，避免外部回调销毁后再被失败回调覆盖。
        failed.set(true);
        // If the listener throws, the request is destroyed; because failed is already true, no
        // onFailure follows.
        try {
            listener.onLoaded(this);
        } catch (Throwable throwable) {
            SDKLogUtil.e(TAG, "platform load callback failed", throwable);
            destroy();
        }
    }

    /**
     * Each event is re-posted to the main thread and runs only if this source is still the winner
     * and nothing was destroyed.
     */
    public final AllBidSource attachCallbacks(AllBidSource source) {
        source.setAdEventCallback(new AllBidSource.AdEventCallback() {
            @Override
            public void onShow() {
                runForSource(source, () -> {
                    BidAdapterHelper.appendShowAndConsume(source, reportList);
                    API.getInstance().reportInfo(reportList);
                    listener.onShow();
                });
            }

            @Override
            public void onClick() {
                runForSource(source, () -> {
                    BidAdapterHelper.appendClick(source, reportList);
                    API.getInstance().reportInfo(reportList);
                    listener.onClick();
                });
            }

            @Override
            public void onRewardVideoPlayStart() {
                runForSource(source, listener::onVideoStart);
            }

            @Override
            public void onRewardedVideoAdPlayEnd() {
                runForSource(source, listener::onVideoEnd);
            }

            @Override
            public void onReward() {
                runForSource(source, listener::onReward);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // A show error is reported the same way as a show before the listener hears of it.
                runForSource(source, () -> {
                    BidAdapterHelper.appendShowAndConsume(source, reportList);
                    API.getInstance().reportInfo(reportList);
                    listener.onShowError(String.valueOf(errorCode), errorMessage);
                });
            }

            @Override
            public void onDismiss() {
                runForSource(source, listener::onDismiss);
            }
        });
        return source;
    }

    public void show(Activity activity, ViewGroup container) {
        onMain(() -> showNow(activity, container));
    }

    /**
     * The winner is read once into a local so the null check and isReady call see the same source;
     * any exception counts as not ready.
     */
    public boolean isReady() {
        AllBidSource current = winner;
        try {
            return !destroyed.get() && current != null && current.isReady();
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * The flag is set at once on the calling thread so checks elsewhere stop immediately, while
     * the release itself runs on the main thread.
     */
    public void destroy() {
        destroyed.set(true);
        onMain(this::clearWinner);
    }

    public long getPrice() {
        return price;
    }

    /**
     * Returns null as soon as destroy is called, even before clearWinner has run.
     */
    public View getView() {
        return destroyed.get() ? null : view;
    }

    public boolean isBidding() {
        return bidding;
    }

    public void notifyResult(boolean success, BiddingFeedBackBean feedBack) {
        onMain(() -> handleBidFeedback(feedBack, success));
    }

    /**
     * Bails out when there is no winner, no feedback or feedback was already sent. The flag is
     * claimed only after the bean is read, so an exception while reading leaves feedback unsent.
     * On success it passes the winner's price, then the bean price; otherwise it passes the bean
     * price, 0 and the bean's adnId. A negative bean price becomes 0, and a null bean gives 0 for
     * price and adnId.
     */
    private void handleBidFeedback(BiddingFeedBackBean feedBack, boolean success) {
        AllBidSource current = winner;
        if (destroyed.get() || current == null || feedBack == null || bidFeedbackSent.get()) {
            return;
        }
        try {
            CommonFeedBackBean feedback = success ? feedBack.getFailBean() : feedBack.getSuccBean();
            double waitTimeMs = feedback == null ? 0 : Math.max(0L, feedback.getPrice());
            if (!bidFeedbackSent.compareAndSet(false, true)) {
                return;
            }
            BidAdapterHelper.notifyAggregationBiddingResult(
                    current,
                    success,
                    success ? current.getPrice() : waitTimeMs,
                    success ? waitTimeMs : 0,
                    success || feedback == null ? 0 : (int) feedback.getAdnId()
            );
        } catch (Throwable throwable) {
            SDKLogUtil.e(TAG, "bidding feedback failed", throwable);
        }
    }

    private void showNow(Activity activity, ViewGroup container) {
        // A destroyed request ignores show silently instead of reporting a show error.
        if (destroyed.get()) {
            return;
        }
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isReady()) {
            listener.onShowError(ERROR, "activity or loaded ad is unavailable");
            return;
        }
        try {
            winner.show(activity, container);
        } catch (Throwable throwable) {
            listener.onShowError(ERROR, String.valueOf(throwable.getMessage()));
        }
    }

    /**
     * winner is nulled before the source is destroyed, so queued events from that source fail the
     * runIfCurrent check.
     */
    private void clearWinner() {
        AllBidSource source = winner;
        winner = null;
        view = null;
        releaseSource(source);
        reportList.clear();
    }

    public final String configName() {
        // Each supported ad type maps to its own config key, and any other type throws.
        switch (adType) {
            case INTERSTITIAL:
                return "sp_ad_interstitial_config";
            case BANNER:
                return "sp_ad_banner_config";
            case NATIVE:
                return "sp_ad_NATIVE_config";
            case REWARD:
                return "sp_ad_REWARD_config";
            case SPLASH:
                return "sp_ad_splash_config";
            default:
                throw new IllegalStateException("unsupported ad type");
        }
    }

    private void runIfCurrent(AllBidSource source, Runnable runnable) {
        if (!destroyed.get() && winner == source) {
            runnable.run();
        }
    }

    public final void runForSource(AllBidSource source, Runnable runnable) {
        onMain(() -> runIfCurrent(source, runnable));
    }

    private void dispatchFailure(String message) {
        // A destroyed request reports no failure, and the compare-and-set allows only one.
        if (!destroyed.get() && failed.compareAndSet(false, true)) {
            listener.onFailure(ERROR, message);
        }
    }

    /**
     * NaN, infinite, zero and negative amounts give 0; others round to the nearest whole, so 12.5
     * gives 13 and 0.4 gives 0.
     */
    public static long toCents(double amount) {
        if (Double.isNaN(amount) || Double.isInfinite(amount) || amount <= 0) {
            return 0L;
        }
        return Math.round(amount);
    }

    /**
     * Unwraps ContextWrapper layers through getBaseContext until an Activity is found. The loop
     * stops if a base context is the wrapper itself, and a null or non-Activity chain gives null.
     */
    public static Activity findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            Context next = ((ContextWrapper) current).getBaseContext();
            if (next == current) {
                break;
            }
            current = next;
        }
        return current instanceof Activity ? (Activity) current : null;
    }

    /**
     * Null-safe, and a failing destroy is logged rather than thrown so teardown can go on.
     */
    public static void releaseSource(AllBidSource source) {
        if (source == null) {
            return;
        }
        try {
            source.destroy();
        } catch (Throwable throwable) {
            SDKLogUtil.e(TAG, "release winner failed", throwable);
        }
    }

    public void fail(String message) {
        onMain(() -> dispatchFailure(message));
    }

    /**
     * On the main thread the work runs inline and synchronously; from other threads it is posted
     * to the main looper in call order.
     */
    public void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Every callback is invoked on the main thread, after passing the destroyed and failed checks
     * or the current-winner check.
     */
    public interface Listener {
        void onLoaded(LantedexRequest request);

        void onFailure(String errorCode, String errorMessage);

        void onShow();

        void onShowError(String errorCode, String errorMessage);

        void onClick();

        void onVideoStart();

        void onVideoEnd();

        void onReward();

        void onDismiss();
    }
}
