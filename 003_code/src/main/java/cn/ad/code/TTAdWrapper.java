package cn.ad.code;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * An ad of the Pangle (TT) network. Subclasses build the slot request; the listeners here take
 * the network's answer.
 */
public abstract class TTAdWrapper extends AdBaseView<AdCallback> {
    public final AdRequestParams params;
    public TTFullScreenVideoAd fullScreenAd;
    /**
     * 1 reads the price from the shown ad, otherwise the configured one is used.
     */
    public int ecpmMode;

    public TTAdWrapper(Context context, AdInfo adInfo, AdCallback callback) {
        this(context, adInfo, null, callback);
    }

    public TTAdWrapper(Context context, AdInfo adInfo, AdRequestParams params, AdCallback callback) {
        super(context, adInfo, callback);
        this.params = params;
    }

    public abstract void loadAd(TTAdNative adNative, AdSlot.Builder builder);

    public double getEcpm() {
        return adInfo.defaultEcpm;
    }

    /**
     * A failed load is marked and passed to the listener.
     */
    public void onLoadError(int code, String msg) {
        loadStatus = BaseAdWrapper.LoadStatus.FAILED;
        if (callback != null) callback.onAdError(getAdType(), code, msg);
    }

    public class AdListener implements TTAdNative.FullScreenVideoAdListener {
        @Override
        public void onError(int code, String msg) {
            onLoadError(code, msg);
        }
    }

    public class LoadCallback implements TTAdNative.FeedAdListener {
        @Override
        public void onError(int code, String msg) {
            onLoadError(code, msg);
        }
    }
}
