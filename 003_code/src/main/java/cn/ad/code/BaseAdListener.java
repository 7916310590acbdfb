package cn.ad.code;

import java.util.List;

/**
 * Listener of one loaded ad: hands its items and failures to the loader and forwards the ad's
 * events to the app's listener while the request is alive.
 *
 * @param <I> request the ad belongs to
 * @param <D> the network's answer
 * @param <L> the app's listener
 * @param <T> one item of the answer
 */
public abstract class BaseAdListener<I, D, L, T> {
    public final boolean video;
    public AdRequestTask loader;
    public AdBaseView ad;
    public AdInfo adInfo;
    public Object extra;
    public D adData;
    public AdInfo requestInfo;
    public int requestType;
    public AdHost activityProvider;
    public L callback;
    public L listener;
    public boolean destroyed;

    public BaseAdListener(boolean video) {
        this.video = video;
    }

    public boolean isActive() {
        return !destroyed;
    }

    public boolean isAlive() {
        return isActive();
    }

    /**
     * The ad answered with items: they are attached to it and the loader is told.
     */
    @SuppressWarnings("unchecked")
    public void notifyLoaded(List<T> items) {
        if (loader == null || ad == null) return;
        if (loader instanceof BaseAdLoader && ad instanceof AdData) {
            ((BaseAdLoader) loader).attachResults((AdData) ad, items);
        }
        loader.onAdLoaded(ad);
    }

    public void dispatchAds(List<T> items) {
        notifyLoaded(items);
    }

    @SuppressWarnings("unchecked")
    public void notifyBidFailed(int code, int subCode, String message) {
        if (loader != null && ad != null) loader.onAdFailed(ad, code, subCode, message);
    }

    public void reportError(int code, int subCode, String message) {
        notifyBidFailed(code, subCode, message);
    }

    // Events without an item carry nothing to forward.

    public void onAdLoad(AdDelegate adDelegate) {
    }

    public void onAdShow() {
    }

    public void onAdClicked() {
    }

    public void onADTick(long tick) {
    }

    public void onAdSkip() {
    }

    public void onAdDismiss() {
    }

    public void onAdExposure() {
    }
}
