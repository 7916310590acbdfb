/*
 * Runs a client-side price auction across the interstitial sources built from remote config, then
 * offers the winner to the mediation layer as a cached bid. loadCustomNetworkAd resets state and
 * captures a new generation number. It then asks API for config, builds the bid sources and runs
 * an async highest-price request through AdBidManager. The callback picks the winner, merges and
 * sends reports, and notifies the bidding listener. Every callback first compares its captured
 * generation with the current one, so a later load or destory silences pending work. show,
 * isAdReady and the per-source event callbacks all act on the shared winnerSource.
 */
package com.lanlevio.adapter.lemon.interstitial;

import android.app.Activity;
import android.content.Context;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.BidAdapterHelper;
import com.elrinor.core.BidSourceFactory;
import com.elrinor.core.utils.SDKLogUtil;
import com.elrinor.core.utils.init.API;
import com.elrinor.core.utils.model.AdInfoBean;
import com.elrinor.core.utils.model.AdPlatform;
import com.elrinor.core.utils.model.ConfigInterface;
import com.lanlevio.adapter.lemon.AdEventNotifier;
import com.lanlevio.adapter.lemon.common.TakuBiddingNotice;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class  AllInterstitialAdapter extends CustomInterstitialAdapter {

    private final String TAG = "MgSDK_BID " + this.getClass().getSimpleName();
    /**
     * Set only by the bid callback of the current generation and cleared on every reset. show,
     * readiness, placement id and the event callbacks read it.
     */
    private AllBidSource winnerSource;
    /**
     * Copy-on-write iteration works on a snapshot, so clearing or adding during destroySources
     * cannot throw ConcurrentModificationException.
     */
    private final List<AllBidSource> sources = new CopyOnWriteArrayList<>();
    private final AdBidManager bidManager = new AdBidManager();
    /**
     * Incremented by each new load and by destory. Async callbacks compare their captured value
     * against it and return early on mismatch.
     */
    private final AtomicInteger requestGeneration = new AtomicInteger();
    /**
     * Report entries for the current request. The bid result is merged in, show and click events
     * append to it, and the whole list is sent via reportInfo each time.
     */
    private final List<AdInfoBean> adInfoBeanList = Collections.synchronizedList(new ArrayList<>());

    /**
     * Wraps a factory-made source in an event callback that forwards its show, click, dismiss and
     * error events to the mediation listeners and to reporting. The callbacks read winnerSource
     * when the event fires, not the source they were attached to.
     */
    private <T extends AllBidSource> T buildInterstitialSource(AllBidSource.AllSourceFactory<T> creator) {
        T source = creator.create();
        source.setAdEventCallback(new AllBidSource.AdEventCallback() {

            @Override
            public void onShow() {
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdShow();
                }
                // The show is recorded against the current winner before the full report list is
                // sent.
                BidAdapterHelper.appendShowAndConsume(winnerSource, adInfoBeanList);
                API.getInstance().reportInfo(adInfoBeanList);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // An error is recorded through the same call as a show, and sent, before the load
                // listener hears of it.
                BidAdapterHelper.appendShowAndConsume(winnerSource, adInfoBeanList);
                API.getInstance().reportInfo(adInfoBeanList);
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(String.valueOf(errorCode), errorMsg);
                }
            }

            @Override
            public void onClick() {
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdClicked();
                }
                BidAdapterHelper.appendClick(winnerSource, adInfoBeanList);
                API.getInstance().reportInfo(adInfoBeanList);
            }

            @Override
            public void onDismiss() {
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdClose();
                }
            }

            @Override
            public void onReward() {
                AdEventNotifier.notifyAdClosed(this);
            }

            @Override
            public void onRewardVideoPlayStart() {
                AdEventNotifier.notifyAdRewarded(this);
            }

            @Override
            public void onRewardedVideoAdPlayEnd() {
                AdEventNotifier.notifyAdDismissed(this);
            }
        });
        return source;
    }

    /**
     * Each destroy is wrapped so that a Throwable from one source is logged and the others are
     * still destroyed. The list is then emptied.
     */
    private void destroySources() {
        for (AllBidSource source : sources) {
            try {
                source.destroy();
            } catch (Throwable t) {
                SDKLogUtil.e(TAG, "destroy source failed", t);
            }
        }
        sources.clear();
    }

    /**
     * The generation is bumped before teardown, so a callback from the previous request that runs
     * now already sees a mismatch. The new value is returned for the callbacks to capture.
     */
    private int resetForNewRequest() {
        final int generation = requestGeneration.incrementAndGet();
        destroySources();
        winnerSource = null;
        adInfoBeanList.clear();
        return generation;
    }

    /**
     * The same teardown as resetForNewRequest. Bumping the counter makes any pending config or bid
     * callback return without touching state or listeners.
     */
    @Override
    public void destory() {
        requestGeneration.incrementAndGet();
        destroySources();
        winnerSource = null;
        adInfoBeanList.clear();
    }

    /**
     * True only when a winner exists and that source reports itself ready. It is false before a
     * bid completes and after any reset.
     */
    @Override
    public boolean isAdReady() {
        boolean ready = winnerSource != null && winnerSource.isReady();
        SDKLogUtil.d(TAG, "isAdReady: " + ready);
        return winnerSource != null && winnerSource.isReady();
    }

    /**
     * Both bid and plain load requests enter here. app_id and slot_id are read from serverExtra,
     * and a missing key becomes the text "null" through String.valueOf.
     */
    @Override
    public void loadCustomNetworkAd(Context activity, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        final int generation = resetForNewRequest();
        SDKLogUtil.d(TAG, "loadCustomNetworkAd: ");
        final String appId = String.valueOf(serverExtra.get("app_id"));
        final String slotId = String.valueOf(serverExtra.get("slot_id"));
        SDKLogUtil.d(TAG, "loadCustomNetworkAd: appId=======" + appId);
        SDKLogUtil.d(TAG, "loadCustomNetworkAd: slotId=======" + slotId);
        API API = com.elrinor.core.utils.init.API.getInstance();
        API.initConfig(activity, appId, slotId, "sp_ad_interstitial_config", new ConfigInterface() {

            @Override
            public void callAdConfig(AdPlatform config) {
                if (generation != requestGeneration.get()) {
                    return;
                }
                // Empties the source list before refilling it, so it holds only the sources built
                // from this config.
                destroySources();
                BidAdapterHelper.addAvailableBidSources(sources, config, BidSourceFactory.AdType.INTERSTITIAL, plat -> buildInterstitialSource(() -> plat));

                // Snapshot taken so that result.index points into the same positions the requests
                // were built from, whatever happens to sources later.
                List<AllBidSource> finalTokenList = new ArrayList<>(sources);
                // A fresh report list for this round. It reaches adInfoBeanList only through the
                // merge once a result arrives.
                List<AdInfoBean> newAdInfoList = Collections.synchronizedList(new ArrayList<AdInfoBean>());
                List<AllBidSource.BidReq> finalBidReqs = BidAdapterHelper.buildRequests(activity, finalTokenList, newAdInfoList);
                bidManager.requestMaxPriceAsync(finalBidReqs, BidAdapterHelper.TIMEOUT, -1, result -> {
                    if (generation != requestGeneration.get()) {
                        return;
                    }
                    // A negative index is treated as a failed load: code 101 goes to the load
                    // listener and no report is sent.
                    if (result.index < 0) {
                        SDKLogUtil.d(TAG, "loadError: 9001 " + result.index);
                        if (mLoadListener != null) {
                            mLoadListener.onAdLoadError("101", "result.index");
                        }
                    } else {
                        // An invalid result leaves winnerSource null even with index 0 or above.
                        // Reporting below still runs, and the load then fails with 101.
                        winnerSource = result.isValid() ? finalTokenList.get(result.index) : null;
                        // 批量添加竞价结果上报
                        BidAdapterHelper.appendResultReport(finalTokenList, result, newAdInfoList);
                        // 合并上报信息到主数组
                        BidAdapterHelper.mergeReportList(adInfoBeanList, newAdInfoList);
                        // 信息汇总完毕后上报
                        API.getInstance().reportInfo(adInfoBeanList);
                        // A random token, new per winning result, is handed to the mediation layer
                        // together with the price.
                        String token = UUID.randomUUID().toString();
                        if (winnerSource == null) {
                            if (mLoadListener != null) {
                                mLoadListener.onAdLoadError("101", "result.isValid");
                            }
                        } else if (mBiddingListener != null) {
                            // The price is declared in RMB cents, matching TakuBiddingNotice. No
                            // ad object accompanies the interstitial result.
                            mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(winnerSource.getBidPrice(), token, new TakuBiddingNotice(winnerSource), ATAdConst.CURRENCY.RMB_CENT), null);
                        }
                    }
                });
            }

            @Override
            public void callError(String message) {
                if (generation != requestGeneration.get()) {
                    return;
                }
                SDKLogUtil.d(TAG, "callError: " + message);
                // A config failure goes through notifyATLoadFail rather than calling mLoadListener
                // directly.
                notifyATLoadFail("101", message);
            }
        });
    }

    @Override
    public void show(Activity activity) {
        SDKLogUtil.d(TAG, "show: ");
        // Needs a winner from a completed bid. The winner's event callback then produces the show,
        // click and close notifications.
        winnerSource.show(activity, null);
    }

    @Override
    public String getNetworkName() {
        return "Rd";
    }

    @Override
    public String getNetworkPlacementId() {
        // Read once into a local so the null check and the getSlotId call see the same value.
        AllBidSource winner = winnerSource;
        return winner != null ? winner.getSlotId() : "";
    }

    @Override
    public String getNetworkSDKVersion() {
        return "v1.1.1";
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener bidListener) {
        // Bidding and loading share one path. The method always returns true, and the outcome
        // arrives later through mBiddingListener or mLoadListener.
        this.loadCustomNetworkAd(context, serverExtras, localExtras);
        return true;
    }
}
