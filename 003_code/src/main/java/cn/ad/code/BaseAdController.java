package cn.ad.code;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * One full-screen ad of one network: loading, showing, its price and its reports.
 */
public abstract class BaseAdController {
    private final Handler handler = new Handler(Looper.getMainLooper());
    public Context context;
    public AdInfo adInfo;
    public AdCallback callback;
    public AdRequestHelper requestHelper;
    public int partnerType;
    public boolean bidding;
    public long startTime = System.currentTimeMillis();

    public BaseAdController() {
    }

    public BaseAdController(Context context, AdInfo adInfo, AdCallback callback) {
        this.context = context;
        this.adInfo = adInfo;
        this.callback = callback;
        this.partnerType = adInfo == null ? 0 : adInfo.priceType;
    }

    public abstract void loadAd();

    /**
     * The network's ad object.
     */
    public Object getAdObject() {
        return getRewardAd();
    }

    public Object getRewardAd() {
        return null;
    }

    public void showAd(Activity activity) {
        showVideo(activity);
    }

    public void showVideo(Activity activity) {
    }

    public double getPrice() {
        return adInfo == null ? 0 : adInfo.price;
    }

    public int getAdType() {
        return adInfo == null ? 0 : adInfo.adType;
    }

    public int getInteractionType() {
        return 0;
    }

    public int getPriority() {
        return adInfo == null ? 0 : adInfo.priority;
    }

    /**
     * Not loaded yet, so nothing to show.
     */
    public boolean isValid() {
        return false;
    }

    public void setBidding(boolean bidding) {
        this.bidding = bidding;
    }

    /**
     * Bid prices the network gets to see.
     */
    public void setExtras(Map<String, Object> extras) {
    }

    /**
     * Tells the network it lost, with the round's prices.
     */
    public void updateParams(Map<String, Object> params) {
    }

    public Map<String, Object> getCachedExtras() {
        return null;
    }

    public void destroy() {
        callback = null;
    }

    public void post(Runnable r) {
        handler.post(r);
    }

    public Activity getActivity() {
        return context instanceof Activity ? (Activity) context : ActivityUtils.top();
    }

    public void onNoActivity() {
        if (callback != null) callback.onAdFailed(getAdType(), -1, "no activity");
    }

    public void reportStart(Context context, AdInfo adInfo) {
        report(context, 2001, adInfo, null);
    }

    public void reportDownloadFinished(Context context, AdInfo adInfo) {
        report(context, 2002, adInfo, null);
    }

    public void reportInstalled(Context context, AdInfo adInfo) {
        report(context, 2003, adInfo, null);
    }

    public void reportError(Context context, AdInfo adInfo, String code, String msg) {
        report(context, 2004, adInfo, code + ":" + msg);
    }

    private void report(Context context, int event, AdInfo adInfo, String detail) {
        CacheUtils.record(context, event, adInfo == null ? null : adInfo.getAdId(), detail);
    }
}
