/*
 * Runs a client-side bidding round across several ad sources for one splash slot and offers the
 * top bid to the host mediation framework. Each load bumps a generation counter, clears old
 * sources, fetches the slot's platform config through API, builds an AllBidSource per available
 * platform with a callback routed to the splash listeners, and asks AdBidManager for the highest
 * price within BidAdapterHelper.TIMEOUT. Every async callback checks its captured generation
 * first, so a later load or destory makes earlier responses return without effect. Bid, show and
 * click records build up in adInfoBeanList and are reported through API.reportInfo after each
 * step.
 */
package com.lanlevio.adapter.lemon.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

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
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class AllSplashAdapter extends CustomSplashAdapter {

    private final String TAG = "MgSDK_BID " + this.getClass().getSimpleName();
    private final AdBidManager bidManager = new AdBidManager();
    private final List<AllBidSource> sources = new CopyOnWriteArrayList<>();
    /**
     * Shared by resetForNewRequest, destory and every async callback; a callback whose captured
     * value differs from this one belongs to an abandoned request and returns.
     */
    private final AtomicInteger requestGeneration = new AtomicInteger();
    /**
     * Written only by the bid result callback; null until a valid bid wins and after any reset, so
     * show and isAdReady test it first.
     */
    private AllBidSource winnerSource;
    /**
     * Synchronized because bid, show and click callbacks all append to it and report it.
     */
    private final List<AdInfoBean> adInfoBeanList = Collections.synchronizedList(new ArrayList<>());

    private  <T extends AllBidSource> T buildSplashSource(AllBidSource.AllSourceFactory<T> adSourceFactory) {

        // In this file the factory is a lambda that returns a source already built by
        // BidAdapterHelper, so this method only attaches the callback.
        T source = adSourceFactory.create();
        // The callbacks use the winnerSource field at event time, so records are attributed to the
        // latest winner rather than to this particular source.
        source.setAdEventCallback(new AllBidSource.AdEventCallback() {

            @Override
            public void onShow() {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdShow();
                }

                // A show adds a show record for the winner, then the full list is reported.
                BidAdapterHelper.appendShowAndConsume(winnerSource, adInfoBeanList);
                API.getInstance().reportInfo(adInfoBeanList);

            }

            @Override
            public void onClick() {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdClicked();
                }

                BidAdapterHelper.appendClick(winnerSource, adInfoBeanList);
                API.getInstance().reportInfo(adInfoBeanList);

            }

            @Override
            public void onDismiss() {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdDismiss();
                }
            }

            @Override
            public void onReward() {
                // Reward-style events from the shared callback interface are passed to
                // AdEventNotifier with this callback as argument instead of to the splash
                // listeners.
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

            @Override
            public void onError(int errorCode, String errorMsg) {

                // A show error is recorded like a show and then reported to the host as a load
                // error with the source's code and message.
                BidAdapterHelper.appendShowAndConsume(winnerSource, adInfoBeanList);
                API.getInstance().reportInfo(adInfoBeanList);

                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(String.valueOf(errorCode), errorMsg);
                }
            }
        });
        return source;
    }

    private void destroySources() {
        // Each destroy runs in its own try so one throwing source does not leave the others alive;
        // the list is cleared afterwards.
        for (AllBidSource source : sources) {
            try {
                source.destroy();
            } catch (Throwable e) {
                SDKLogUtil.e(TAG, "destroy source failed", e);
            }
        }
        sources.clear();
    }

    private int resetForNewRequest() {
        // Incrementing first means a config or bid callback already under way sees a newer
        // generation and does nothing; the new value is returned for capture.
        int generation = requestGeneration.incrementAndGet();
        destroySources();
        winnerSource = null;
        adInfoBeanList.clear();
        return generation;
    }

    @Override
    public void destory() {
        // Same as resetForNewRequest but discards the generation, so nothing from the last load
        // reaches a listener afterwards.
        requestGeneration.incrementAndGet();
        destroySources();
        winnerSource = null;
        adInfoBeanList.clear();
    }

    @Override
    public boolean isAdReady() {
        boolean isReady = winnerSource != null && winnerSource.isReady();
        SDKLogUtil.d(TAG, "isAdReady: ===========" + isReady);
        return winnerSource != null && winnerSource.isReady();
    }


    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtras) {
        int generation = resetForNewRequest();

        // A missing key becomes the text "null" through String.valueOf rather than an exception.
        String appId = String.valueOf(serverExtra.get("app_id"));
        String slotId = String.valueOf(serverExtra.get("slot_id"));

        SDKLogUtil.d(TAG, "loadCustomNetworkAd: appId=======" + appId);
        SDKLogUtil.d(TAG, "loadCustomNetworkAd: slotId=======" + slotId);

        API.getInstance().initConfig(
                context,
                appId,
                slotId,
                "sp_ad_splash_config",
                new ConfigInterface() {
                    @Override
                    public void callAdConfig(AdPlatform adPlatform) {
                        // Example: a load takes generation 3 and a second load takes 4 before this
                        // config arrives; 3 differs from 4, so this callback returns.
                        if (generation != requestGeneration.get()) {
                            return;
                        }
                        // Clears sources again, then fills it with a source for each platform in
                        // adPlatform, each given the splash callback.
                        destroySources();
                        BidAdapterHelper.addAvailableBidSources(sources, adPlatform, BidSourceFactory.AdType.SPLASH, source -> {
                            return buildSplashSource(() -> source);
                        });

                        // The copy fixes the list that result.index refers to, even if sources is
                        // cleared by a later reset.
                        List<AllBidSource> requestSources = new ArrayList<>(sources);
                        List<AdInfoBean> concurrentReportInfoList = Collections.synchronizedList(new ArrayList<>());
                        List Newsources = BidAdapterHelper.buildRequests(context, requestSources, concurrentReportInfoList);

                        // result.index is the position of the highest bid in requestSources, or
                        // negative when no bid was usable.
                        bidManager.requestMaxPriceAsync(Newsources, BidAdapterHelper.TIMEOUT, -1, result -> {
                            if (generation != requestGeneration.get()) {
                                return;
                            }

                            if (result.index < 0) {
                                SDKLogUtil.d(TAG, "loadError: 9001 " + result.index);
                                if (mLoadListener != null) {
                                    // The message here is the literal text "result.index", not the
                                    // number, and no report is merged for this round.
                                    mLoadListener.onAdLoadError("101", "result.index");
                                }
                                return;
                            }

                            // An index can be valid in range yet marked invalid; the round is
                            // still reported before failing below.
                            winnerSource = result.isValid() ? requestSources.get(result.index) : null;
                            BidAdapterHelper.appendResultReport(requestSources, result, concurrentReportInfoList);
                            BidAdapterHelper.mergeReportList(adInfoBeanList, concurrentReportInfoList);
                            API.getInstance().reportInfo(adInfoBeanList);

                            if (winnerSource == null) {
                                if (mLoadListener != null) {
                                    // Reported with the literal message "result.isValid" after the
                                    // round's records were sent.
                                    mLoadListener.onAdLoadError("101", "result.isValid");
                                }
                                return;
                            }

                            String uid = UUID.randomUUID().toString();
                            if (mBiddingListener != null) {
                                // The price is sent in RMB cents with a fresh random id and a
                                // TakuBiddingNotice wrapping the winner.
                                mBiddingListener.onC2SBiddingResultWithCache(
                                        ATBiddingResult.success(winnerSource.getBidPrice(), uid, new TakuBiddingNotice(winnerSource), ATAdConst.CURRENCY.RMB_CENT), null);
                            }
                        });
                    }

                    @Override
                    public void callError(String s) {
                        // Config failures reach the host through notifyATLoadFail, after the same
                        // staleness check.
                        if (generation != requestGeneration.get()) {
                            return;
                        }
                        SDKLogUtil.d(TAG, "callError: " + s);
                        notifyATLoadFail("101", s);
                    }
                }
        );
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        // Without a winner this returns quietly, so a show before bidding ends or after a failed
        // round does nothing.
        if(winnerSource!=null){
            winnerSource.show(activity, viewGroup);
        }

    }

    @Override
    public boolean startBiddingRequest(Context context, Map map, Map map1, ATBiddingListener aTBiddingListener) {
        SDKLogUtil.d(TAG, "startBiddingRequest: ");
        loadCustomNetworkAd(context, map, map1);
        return true;
    }

    @Override
    public String getNetworkName() {
        return "Rd";
    }

    @Override
    public String getNetworkPlacementId() {
        // Reading the field once keeps a concurrent reset from nulling it between the check and
        // getSlotId.
        AllBidSource winner = winnerSource;
        return winner != null ? winner.getSlotId() : "";
    }

    @Override
    public String getNetworkSDKVersion() {
        return "v1.1.1";
    }
}
