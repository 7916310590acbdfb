/*
 * Runs a client-side bidding round across several ad sources for one rewarded-video slot and hands
 * the top bid to the host mediation framework as a bidding result. A load fetches the slot's
 * platform config through API, builds one AllBidSource per available platform with a callback that
 * forwards playback events to the host listeners, then asks AdBidManager for the highest price
 * within BidAdapterHelper.TIMEOUT. A generation counter shared by load, reset and destory lets
 * callbacks from a superseded request return without touching state. Report records gathered
 * during bidding, show and click build up in adInfoBeanList and are sent through API.reportInfo
 * after each step.
 */
package com.lanlevio.adapter.lemon.reward;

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
import com.lanlevio.adapter.lemon.common.TakuBiddingNotice;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class AllRewardAdapter extends CustomRewardVideoAdapter {

    private final String TAG = "MgSDK_BID " + this.getClass().getSimpleName();
    private final AdBidManager bidManager = new AdBidManager();
    private final List<AllBidSource> sources = new CopyOnWriteArrayList<>();
    /**
     * Incremented by every load and by destory; each async callback compares the value it captured
     * with the current one and returns early on a mismatch, so a slow config or bid response from
     * an earlier request cannot set a winner or fire listeners.
     */
    private final AtomicInteger requestGeneration = new AtomicInteger();
    /**
     * Set only by the bid result callback; it is null before bidding ends, after a failed round
     * and after a reset, which is what isAdReady and getNetworkPlacementId test.
     */
    private AllBidSource winnerSource;
    /**
     * Synchronized because the bid, show and click callbacks all append to it and report it.
     */
    private final List<AdInfoBean> adInfoBeanList = Collections.synchronizedList(new ArrayList<>());

    /**
     * 构建 平台 广告源
     *
     * @return 具体的 广告源
     */
    private <T extends AllBidSource> T buildRewardSource(AllBidSource.AllSourceFactory<T> sourceFactory) {

        // The factory only supplies the instance; here it is a lambda returning a source
        // BidAdapterHelper already built, so the work in this method is attaching the event
        // callback.
        T source = sourceFactory.create();

        // The callbacks read the winnerSource field when the event fires, not this source, so show
        // and click records go to whichever source won the latest round.
        source.setAdEventCallback(new AllBidSource.AdEventCallback() {

            @Override
            public void onShow() {
                SDKLogUtil.d(TAG, "onShow: ");
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayStart();
                }

                // A show appends a show record for the winner, then the whole accumulated list is
                // reported.
                BidAdapterHelper.appendShowAndConsume(winnerSource, adInfoBeanList);
                API.getInstance().reportInfo(adInfoBeanList);
            }

            @Override
            public void onClick() {
                SDKLogUtil.d(TAG, "onClick: ===================================");
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayClicked();
                }

                BidAdapterHelper.appendClick(winnerSource, adInfoBeanList);
                API.getInstance().reportInfo(adInfoBeanList);

            }

            @Override
            public void onDismiss() {
                SDKLogUtil.d(TAG, "onDismiss: ");
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdClosed();
                }
            }

            @Override
            public void onReward() {
                SDKLogUtil.d(TAG, "onReward: ");
                if (mImpressionListener != null) {
                    mImpressionListener.onReward();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                SDKLogUtil.d(TAG, "onError: ");

                // A display error is recorded like a show before the host is told the load failed
                // with the source's own code and message.
                BidAdapterHelper.appendShowAndConsume(winnerSource, adInfoBeanList);
                API.getInstance().reportInfo(adInfoBeanList);

                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(String.valueOf(errorCode), errorMsg);
                }
            }

            @Override
            public void onRewardVideoPlayStart() {
                // Calls the same host method as onShow, so the host sees play start twice if a
                // source fires both events.
                SDKLogUtil.d(TAG, "onRewardVideoPlayStart: ");
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayStart();
                }

            }

            @Override
            public void onRewardedVideoAdPlayEnd() {
                SDKLogUtil.d(TAG, "onRewardedVideoAdPlayEnd: ");
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayEnd();
                }
            }
        });
        return source;
    }


    private void destroySources() {
        // Each source is destroyed inside its own try so one that throws does not stop the rest;
        // the list is emptied afterwards.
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
        // Incrementing before destroying makes any callback already in flight see a newer
        // generation and drop its result; the new value is returned for the load's callbacks to
        // capture.
        int generation = requestGeneration.incrementAndGet();
        destroySources();
        winnerSource = null;
        adInfoBeanList.clear();
        return generation;
    }

    @Override
    public void destory() {
        // Same steps as resetForNewRequest without keeping the generation, so no pending config or
        // bid callback from the last load reaches a listener after this.
        requestGeneration.incrementAndGet();
        destroySources();
        winnerSource = null;
        adInfoBeanList.clear();
    }


    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtras) {
        // Example: two loads in a row take generations 1 and 2; when the first request's config
        // arrives, 1 differs from 2 and its callback returns.
        int generation = resetForNewRequest();

        // String.valueOf turns a missing key into the text "null" instead of failing here.
        String appId = String.valueOf(serverExtra.get("app_id"));
        String slotId = String.valueOf(serverExtra.get("slot_id"));

        SDKLogUtil.d(TAG, "loadCustomNetworkAd: appId: " + appId);
        SDKLogUtil.d(TAG, "loadCustomNetworkAd: slotId: " + slotId);

        API.getInstance().initConfig(context, appId, slotId, "sp_ad_REWARD_config", new ConfigInterface() {
            @Override
            public void callAdConfig(AdPlatform adPlatform) {
                if (generation != requestGeneration.get()) {
                    return;
                }
                // Empties sources once more before filling it with a source for each platform in
                // adPlatform, each wrapped by buildRewardSource.
                destroySources();
                BidAdapterHelper.addAvailableBidSources(sources, adPlatform, BidSourceFactory.AdType.REWARD, source -> {
                    return buildRewardSource(() -> source);
                });

                // A private copy keeps result.index pointing into the list the requests were built
                // from, even if a later reset clears sources.
                List<AllBidSource> requestSources = new ArrayList<>(sources);
                List<AdInfoBean> concurrentReportInfoList = Collections.synchronizedList(new ArrayList<>());
                List bidRequestList = BidAdapterHelper.buildRequests(context, requestSources, concurrentReportInfoList);

                // result.index is the position of the top bid in requestSources, or negative when
                // no usable bid came back.
                bidManager.requestMaxPriceAsync(bidRequestList, BidAdapterHelper.TIMEOUT, -1, result -> {
                    if (generation != requestGeneration.get()) {
                        return;
                    }
                    // A negative index ends the round before any report merge, and the index
                    // itself becomes the error message.
                    if (result.index < 0) {
                        SDKLogUtil.d(TAG, "loadError: 9001 " + result.index);
                        if (mLoadListener != null) {
                            mLoadListener.onAdLoadError("101", String.valueOf(result.index));
                        }
                        return;
                    }
                    // A non-negative index can still be marked invalid; the round is then reported
                    // but ends as a failure below.
                    winnerSource = result.isValid() ? requestSources.get(result.index) : null;
                    BidAdapterHelper.appendResultReport(requestSources, result, concurrentReportInfoList);
                    BidAdapterHelper.mergeReportList(adInfoBeanList, concurrentReportInfoList);

                    API.getInstance().reportInfo(adInfoBeanList);

                    if (winnerSource == null) {
                        if (mLoadListener != null) {
                            mLoadListener.onAdLoadError("101", String.valueOf(result.index));
                        }
                        return;
                    }

                    String uid = UUID.randomUUID().toString();
                    if (mBiddingListener != null) {
                        // The winning price goes to the host in RMB cents, with a fresh random id
                        // and a TakuBiddingNotice wrapping the winner.
                        mBiddingListener.onC2SBiddingResultWithCache(
                                ATBiddingResult.success(winnerSource.getBidPrice(), uid, new TakuBiddingNotice(winnerSource), ATAdConst.CURRENCY.RMB_CENT), null);
                    }
                });
            }

            @Override
            public void callError(String s) {
                // Config failures go through notifyATLoadFail rather than mLoadListener, after the
                // same staleness check.
                if (generation != requestGeneration.get()) {
                    return;
                }
                SDKLogUtil.d(TAG, "callError: " + s);
                notifyATLoadFail("101", s);
            }
        });
    }

    @Override
    public String getNetworkName() {
        return "Rd";
    }

    @Override
    public String getNetworkPlacementId() {
        // Reads the field once so a reset between the null check and getSlotId cannot null it
        // mid-expression.
        AllBidSource winner = winnerSource;
        return winner != null ? winner.getSlotId() : "";
    }

    @Override
    public String getNetworkSDKVersion() {
        return "v1.1.1";
    }

    @Override
    public boolean isAdReady() {
        return winnerSource != null && winnerSource.isReady();
    }

    @Override
    public boolean startBiddingRequest(Context context, Map map, Map map1, ATBiddingListener aTBiddingListener) {
        loadCustomNetworkAd(context, map, map1);
        return true;
    }

    @Override
    public void show(Activity activity) {
        winnerSource.show(activity,null);
    }
}
