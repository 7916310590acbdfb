package cn.ad.code;

import android.content.Context;

/**
 * An interstitial ad of one network.
 */
public class InterstitialAdImpl extends AdBaseView<InterstitialListener> {
    public InterstitialAdImpl(Context context, AdInfo adInfo, InterstitialListener listener) {
        super(context, adInfo, listener);
    }
}
