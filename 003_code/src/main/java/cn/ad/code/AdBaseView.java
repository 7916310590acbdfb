package cn.ad.code;

import android.content.Context;
import android.text.TextUtils;

/**
 * One ad of one network for one slot: its config, listener, load state and price. Ads sort best
 * first: higher price, then higher priority.
 */
public abstract class AdBaseView<C extends AdCallback> implements Comparable<AdBaseView> {
    public Context context;
    public AdInfo adInfo;
    public C callback;
    public BaseAdWrapper.LoadStatus loadStatus = BaseAdWrapper.LoadStatus.IDLE;
    public int groupIndex;
    public int slotIndex;
    public int rank;
    public int position;
    public double ecpm;
    public boolean lost;
    public boolean handled;
    public long loadTime;

    @SuppressWarnings("unchecked")
    public AdBaseView(Context context, AdInfo adInfo, C callback) {
        this.context = context;
        this.adInfo = adInfo;
        this.callback = callback != null ? callback : (C) createAdCallback();
    }

    /**
     * Listener used when the caller gave none; null means events are dropped.
     */
    public AdCallback createAdCallback() {
        return null;
    }

    /**
     * The network's own ad object once loaded.
     */
    public Object getAd() {
        return null;
    }

    public int getAdType() {
        return adInfo == null ? 0 : adInfo.adType;
    }

    public String getSlotId() {
        return adInfo == null ? null : adInfo.slotId;
    }

    public boolean hasPlacementId() {
        return adInfo != null && !TextUtils.isEmpty(adInfo.posId);
    }

    public boolean isBidding() {
        return adInfo != null && adInfo.bidding;
    }

    public boolean isLoaded() {
        return loadStatus == BaseAdWrapper.LoadStatus.SUCCESS;
    }

    public boolean isFailed() {
        return loadStatus == BaseAdWrapper.LoadStatus.FAILED;
    }

    public boolean isSettled() {
        return isLoaded() || isFailed();
    }

    public boolean isReady() {
        return isLoaded() && isValid();
    }

    public boolean isValid() {
        return isLoaded();
    }

    /**
     * The bid price once known, else the configured one.
     */
    public double getPrice() {
        return ecpm > 0 ? ecpm : adInfo == null ? 0 : adInfo.price;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public int getPriority() {
        return adInfo == null ? 0 : adInfo.priority;
    }

    public int getInteractionType() {
        return 0;
    }

    public void onLoaded() {
        loadStatus = BaseAdWrapper.LoadStatus.SUCCESS;
        loadTime = System.currentTimeMillis();
    }

    public void onLoadHandled() {
        handled = true;
    }

    /**
     * Marks the ad as having lost the auction.
     */
    public void recordLoss() {
        lost = true;
    }

    /**
     * Tells the listener how loading ended; subclasses that cache report here.
     */
    public void notifyResult() {
    }

    public void destroy() {
        loadStatus = BaseAdWrapper.LoadStatus.IDLE;
        callback = null;
    }

    @Override
    public int compareTo(AdBaseView o) {
        int c = Double.compare(o.getPrice(), getPrice());
        return c != 0 ? c : o.getPriority() - getPriority();
    }
}
