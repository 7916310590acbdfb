package cn.ad.code;

import android.content.Context;
import android.util.SparseArray;

import java.util.List;
import java.util.UUID;

/**
 * Base of the ad loaders: the ads of one request grouped by priority (waterfall tiers or
 * bidding groups), their selection state and the hooks the loaders fill in.
 */
public abstract class AdRequestTask<A extends AdBaseView, C extends AdCallback> {
    public final Context context;
    public final Object lock = new Object();
    public final String requestId = UUID.randomUUID().toString();
    public final SparseArray<AdBucket<A>> queueMap = new SparseArray<>();
    public final SparseArray<TierResponse<A>> tiers = new SparseArray<>();
    public final Reporter reporter = new Reporter();
    public C callback;
    public Object extra;
    public Object result;
    public int adType;
    public int count;
    public int requestMode;
    public int currentIndex;
    public int lastIndex;
    public int tierIndex;
    public int tierSize;
    public int retryCount;
    public boolean mediation;
    public boolean bidding;
    public boolean inclusive;
    public boolean backfill;
    public boolean ready;
    public boolean completed;
    public boolean finished;
    public boolean loaded;
    public boolean released;

    public AdRequestTask(Context context) {
        this.context = context;
    }

    public void setCallback(C callback) {
        this.callback = callback;
    }

    public void setType(int type) {
        adType = type;
    }

    /**
     * Number of ads asked for at once.
     */
    public void setMaxSize(int size) {
        count = size;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * True when the networks bid against each other (mediation) instead of a plain waterfall.
     */
    public boolean isSequential() {
        return mediation;
    }

    public boolean isMediation() {
        return mediation;
    }

    /**
     * The app asked for no personalised ads, so no network SDK is used directly.
     */
    public boolean isRestricted() {
        return AppContextHolder.isLimitPersonalAds();
    }

    public boolean shouldSkipSdk() {
        return isRestricted();
    }

    public AdBucket<A> getQueue(int index) {
        AdBucket<A> b = queueMap.get(index);
        if (b == null) {
            b = new AdBucket<>();
            queueMap.put(index, b);
        }
        return b;
    }

    public AdBucket<A> getGroup(int index) {
        return getQueue(index);
    }

    public TierResponse<A> getTier(int index) {
        TierResponse<A> t = tiers.get(index);
        if (t == null) {
            t = new TierResponse<>();
            tiers.put(index, t);
        }
        return t;
    }

    public int getRank() {
        return currentIndex;
    }

    public int getPriority() {
        return currentIndex;
    }

    public void releaseCurrent() {
        getQueue(currentIndex).clear();
    }

    // Hooks: creating the ad of a slot, taking the chosen ad and the error codes. The loaders name
    // them differently, so each default passes on to the next name.

    public A createAd(Context context, AdInfo adInfo, int slotType, int adType) {
        return createContent(context, adInfo, slotType, adType);
    }

    public A createContent(Context context, AdInfo adInfo, int slotType, int adType) {
        return loadAd(context, adInfo, slotType, adType);
    }

    public A loadAd(Context context, AdInfo adInfo, int slotType, int adType) {
        return null;
    }

    public void onContentLoaded(A ad) {
        onAdCreated(ad);
    }

    public void onAdCreated(A ad) {
    }

    public int getNoFillCode() {
        return getNoContextErrorCode();
    }

    public int getNoContextErrorCode() {
        return getAdTypeId();
    }

    public int getAdTypeId() {
        return 0;
    }

    public int getTimeoutCode() {
        return getLoadErrorCode();
    }

    public int getLoadErrorCode() {
        return getAdChannelId();
    }

    public int getAdChannelId() {
        return 0;
    }

    /**
     * The winner of a bidding round: the win is recorded, then the ad is handed on.
     */
    public void handleBidSelected(A ad) {
        reporter.reportAd(ad, 1);
        onContentLoaded(ad);
    }

    public boolean isSelectable(A ad) {
        return false;
    }

    public boolean isSelected(A ad) {
        return false;
    }

    public boolean isAvailable(A ad) {
        return ad != null && !released && ad.isValid();
    }

    public void selectBest(int group, int slot) {
    }

    public void retry() {
    }

    public void addAd(A ad) {
    }

    public void onRankUpdate(int index, AdParam adParam) {
    }

    // Ads of the groups arriving.

    public void collect(A ad) {
        if (ad != null) getQueue(ad.groupIndex).ads.put(ad.slotIndex, ad);
    }

    /**
     * An ad that loaded after the request was answered is kept for later.
     */
    public void deliver(A ad) {
        if (ad != null) addAd(ad);
    }

    public void onSlotLoaded(int group, int slot) {
        selectBest(group, slot);
    }

    public void checkFinish() {
        if (finished) completed = true;
    }

    public boolean shouldReport() {
        return bidding;
    }

    public void handleError(A ad, int platform, int code, String msg) {
        if (ad != null) {
            ad.loadStatus = BaseAdWrapper.LoadStatus.FAILED;
            onSlotLoaded(ad.groupIndex, ad.slotIndex);
        }
    }

    /**
     * The request was answered.
     */
    public void complete() {
        completed = true;
    }

    // Waterfall tiers.

    public boolean acceptAd(A ad) {
        return !released;
    }

    public boolean containsAd(A ad) {
        return false;
    }

    public void onAdExpired(A ad) {
    }

    public void expireAd(A ad) {
        onAdExpired(ad);
        ad.destroy();
    }

    public void loadPage(int delay, int retryNum) {
    }

    public void refreshAds() {
    }

    public void onEvent(int whatEvent, AdItem obj) {
    }

    public void onTierFinished() {
        tierIndex++;
    }

    public synchronized void clearResults() {
        loaded = false;
    }

    /**
     * An ad of the current tier answered: it is placed in its tier and the page is tried again.
     */
    public void onAdLoaded(A ad) {
        ad.onLoaded();
        getTier(tierIndex).adArray.put(ad.position, ad);
        loadPage(0, retryCount);
    }

    public void onAdFailed(A ad, int code, int subCode, String msg) {
        ad.loadStatus = BaseAdWrapper.LoadStatus.FAILED;
        getTier(tierIndex).adArray.put(ad.position, ad);
        loadPage(0, retryCount);
    }

    /**
     * Links a slot's listener with its ad, its config and this loader.
     */
    public void attachListener(AdBaseView ad, AdInfo info, BaseAdListener listener, int type) {
        if (ad != null) {
            ad.position = type;
            listener.ad = ad;
            listener.adInfo = ad.adInfo != null ? ad.adInfo : info;
            listener.loader = this;
            listener.extra = extra;
        }
    }

    public void bindAd(AdBaseView ad, AdInfo info, BaseAdListener listener, AdCallback cb) {
        attachListener(ad, info, listener, adType);
        if (listener != null) listener.callback = cb;
    }

    /**
     * Records bidding outcomes of the request.
     */
    public static class Reporter {
        public void reportPrice(int price, int adType) {
            CacheUtils.record(AppContextHolder.context, 1001, String.valueOf(adType), String.valueOf(price));
        }

        public void reportAd(AdBaseView ad, int outcome) {
            if (ad != null) {
                CacheUtils.record(AppContextHolder.context, 1002, ad.getSlotId(), String.valueOf(outcome));
            }
        }

        public void reportAds(List<? extends AdBaseView> ads, int outcome) {
            for (AdBaseView ad : ads) reportAd(ad, outcome);
        }
    }

    /**
     * Ties an AsyncLoader job to the request waiting for its value.
     */
    public static class TaskCallback implements ContentCallback.Listener {
        public final AdRequestTask task;
        public final AdRequestTask request;

        public TaskCallback(AdRequestTask task, AdRequestTask request) {
            this.task = task;
            this.request = request;
        }
    }
}
