package cn.ad.code;

import android.content.Context;

/**
 * An interstitial ad of one network with its slot's display options.
 */
public abstract class BaseInterstitialAd extends AdBaseView<AdEventListener> {
    public final AdSlotConfig config;

    public BaseInterstitialAd(Context context, AdInfo adInfo, AdSlotConfig config, AdEventListener listener) {
        super(context, adInfo, listener);
        this.config = config;
    }

    public void loadAd() {
        loadStatus = BaseAdWrapper.LoadStatus.LOADING;
    }
}
