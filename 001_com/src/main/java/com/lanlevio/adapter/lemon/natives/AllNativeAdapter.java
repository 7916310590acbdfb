/*
 * Runs a client-side price auction across the native sources built from remote config and hands
 * the winner's ad object to the mediation layer with its bid. The flow matches the interstitial
 * adapter: reset and capture a generation, fetch config, build sources, and request the highest
 * price asynchronously. The winner is then reported and offered to the bidding listener. When the
 * winner's ad object is a BaseNativeAd, it is wrapped in TakuNativeAdBridge. The source event
 * callbacks push show, click and dismiss into that bridge. A generation counter stops callbacks
 * from a superseded load or after destory from changing state.
 */
package com.lanlevio.adapter.lemon.natives;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.BidAdapterHelper;
import com.elrinor.core.BidSourceFactory;
import com.elrinor.core.natives.BaseNativeAd;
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
import com.anythink.core.api.BaseAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class AllNativeAdapter extends CustomNativeAdapter {

    private final String TAG = "MgSDK_BID " + this.getClass().getSimpleName();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AdBidManager bidManager = new AdBidManager();
    /**
     * Chosen by the bid callback of the current generation. It is cleared on reset and read by the
     * event callbacks, onResume and getNetworkPlacementId.
     */
    private AllBidSource winnerSource;
    /**
     * Copy-on-write, so destroySources iterates a snapshot while the list is cleared or refilled.
     */
    private final List<AllBidSource> sources = new CopyOnWriteArrayList<>();
    /**
     * Bumped by each load and by destory. Every async callback returns early when its captured
     * value no longer matches.
     */
    private final AtomicInteger requestGeneration = new AtomicInteger();
    /**
     * Present only when the winner's ad object was a BaseNativeAd. Set in the bid callback and
     * cleared with the rest of the request state.
     */
    private TakuNativeAdBridge takuNativeAdBridge;
    /**
     * Report entries for the current request. They are merged from the bid round, appended to on
     * show and click, and sent whole by reportInfo.
     */
    private final List<AdInfoBean> adInfoBeanList = Collections.synchronizedList(new ArrayList<>());

    /**
     * Attaches an event callback to a factory-made source. Reporting uses winnerSource at event
     * time, and mediation notices go through the bridge.
     */
    private <T extends AllBidSource> T buildNativeSource(AllBidSource.AllSourceFactory<T> creator) {
        T source = creator.create();
        source.setAdEventCallback(new AllBidSource.AdEventCallback() {

            @Override
            public void onShow() {
                SDKLogUtil.d(TAG, "onShow: =============================");
                BidAdapterHelper.appendShowAndConsume(winnerSource, adInfoBeanList);
                API.getInstance().reportInfo(adInfoBeanList);
                // The bridge is null when the ad object was passed on as a plain BaseAd. In that
                // case the show reaches reporting but no impression notice is raised.
                if (null != takuNativeAdBridge) {
                    takuNativeAdBridge.notifyShow();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                SDKLogUtil.d(TAG, "onError: ");
                // An error is recorded through the same call as a show before the load listener is
                // told.
                BidAdapterHelper.appendShowAndConsume(winnerSource, adInfoBeanList);
                API.getInstance().reportInfo(adInfoBeanList);
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(String.valueOf(errorCode), errorMsg);
                }
            }

            @Override
            public void onClick() {
                SDKLogUtil.d(TAG, "onClick: ");
                BidAdapterHelper.appendClick(winnerSource, adInfoBeanList);
                API.getInstance().reportInfo(adInfoBeanList);
                if (null != takuNativeAdBridge) {
                    takuNativeAdBridge.notifyClick();
                }
            }

            @Override
            public void onDismiss() {
                SDKLogUtil.d(TAG, "onDismiss: ");

                if (null != takuNativeAdBridge) {
                    // Dismissal reaches the mediation layer as a dislike click through the bridge.
                    takuNativeAdBridge.notifyDismiss();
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
     * A Throwable from one source's destroy is logged and does not stop the loop, and the list is
     * emptied afterwards.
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
     * Bumps the generation before tearing down, then drops the winner, reports and bridge. Returns
     * the value the callbacks capture.
     */
    private int resetForNewRequest() {
        final int generation = requestGeneration.incrementAndGet();
        destroySources();
        winnerSource = null;
        adInfoBeanList.clear();
        takuNativeAdBridge = null;
        return generation;
    }

    /**
     * Same teardown as resetForNewRequest, so pending config and bid callbacks return without
     * acting.
     */
    @Override
    public void destory() {
        requestGeneration.incrementAndGet();
        destroySources();
        winnerSource = null;
        adInfoBeanList.clear();
        takuNativeAdBridge = null;
    }

    @Override
    public void loadCustomNetworkAd(Context activity, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // A missing app_id or slot_id in serverExtra becomes the text "null" through
        // String.valueOf.
        final int generation = resetForNewRequest();
        final String appId = String.valueOf(serverExtra.get("app_id"));
        final String slotId = String.valueOf(serverExtra.get("slot_id"));
        SDKLogUtil.d(TAG, "loadCustomNetworkAd: appId=======" + appId);
        SDKLogUtil.d(TAG, "loadCustomNetworkAd: slotId=======" + slotId);
        API API = com.elrinor.core.utils.init.API.getInstance();
        API.initConfig(activity, appId, slotId, "sp_ad_NATIVE_config", new ConfigInterface() {

            @Override
            public void callAdConfig(AdPlatform config) {
                if (generation != requestGeneration.get()) {
                    return;
                }
                // Removes leftover sources so the list holds only those built from this config.
                destroySources();
                BidAdapterHelper.addAvailableBidSources(sources, config, BidSourceFactory.AdType.NATIVE, plat -> buildNativeSource(() -> plat));

                // Fixed copy so that result.index keeps pointing at the source whose request sat
                // at that position.
                final List<AllBidSource> finalSourceList = new ArrayList<>(sources);
                // Collects this round's report entries apart from the shared list until the merge.
                final List<AdInfoBean> newAdInfoList = Collections.synchronizedList(new ArrayList<AdInfoBean>());
                final List<AllBidSource.BidReq> finalBidReqs = BidAdapterHelper.buildRequests(activity, finalSourceList, newAdInfoList);
                bidManager.requestMaxPriceAsync(finalBidReqs, BidAdapterHelper.TIMEOUT, -1, result -> {
                    if (generation != requestGeneration.get()) {
                        return;
                    }
                    // A negative index fails the load with 101 and sends no report.
                    if (result.index < 0) {
                        SDKLogUtil.d(TAG, "loadError: 9001 " + result.index);
                        if (mLoadListener != null) {
                            mLoadListener.onAdLoadError("101", "result.index");
                        }
                    } else {
                        // With a non-negative index but an invalid result, the winner stays null.
                        // The round is still reported, and the load fails with 101.
                        winnerSource = result.isValid() ? finalSourceList.get(result.index) : null;
                        // 批量添加竞价结果上报
                        BidAdapterHelper.appendResultReport(finalSourceList, result, newAdInfoList);
                        // 合并上报信息到主数组
                        BidAdapterHelper.mergeReportList(adInfoBeanList, newAdInfoList);
                        // 信息汇总完毕后上报
                        API.getInstance().reportInfo(adInfoBeanList);
                        String token = UUID.randomUUID().toString();
                        if (winnerSource == null) {
                            if (mLoadListener != null) {
                                mLoadListener.onAdLoadError("101", "result.isValid");
                            }
                        } else if (mBiddingListener != null) {
                            // A BaseNativeAd is wrapped so that rendering and events go through
                            // the bridge. Any other object is cast to BaseAd. For example, a null
                            // ad object fails instanceof and is passed on as null, while an object
                            // that is neither type throws ClassCastException.
                            Object o = winnerSource.adChip();
                            BaseAd baseAd;
                            if (o instanceof BaseNativeAd) {
                                takuNativeAdBridge = new TakuNativeAdBridge((BaseNativeAd<?>) o);
                                baseAd = takuNativeAdBridge;
                            } else {
                                baseAd = (BaseAd) o;
                            }
                            // The price is in RMB cents, matching the currency of
                            // TakuBiddingNotice.
                            mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(winnerSource.getBidPrice(), token, new TakuBiddingNotice(winnerSource), ATAdConst.CURRENCY.RMB_CENT), baseAd);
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
                // A config failure is passed on through notifyATLoadFail with code 101.
                notifyATLoadFail("101", message);
            }
        });
    }

    /**
     * Only logs the winner's report info, or an empty string when there is no winner.
     */
    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        final AllBidSource current = winnerSource;
        SDKLogUtil.d(TAG, "onResume:=====================" + (current != null ? current.adInfoBean().toString() : ""));
    }

    @Override
    public String getNetworkName() {
        return "Rd";
    }

    @Override
    public String getNetworkPlacementId() {
        // Empty until a bid has chosen a winner.
        return winnerSource != null ? winnerSource.getSlotId() : "";
    }

    @Override
    public String getNetworkSDKVersion() {
        return "v1.1.1";
    }

    @Override
    public boolean startBiddingRequest(Context context, Map serverExtras, Map localExtras, ATBiddingListener bidListener) {
        // The raw maps are passed as the generic parameter types without copying.
        this.loadCustomNetworkAd(context, serverExtras, localExtras);
        // Always returns true. The result arrives later through mBiddingListener or mLoadListener.
        return true;
    }
}
