package cn.ad.code;

import android.content.Context;

/**
 * The Baidu network's InterstitialAdImpl.
 */
public class BaiduInterstitialAd extends InterstitialAdImpl {
    public BaiduInterstitialAd(Context context, AdInfo adInfo, InterstitialListener listener) {
        super(context, adInfo, listener);
    }
}
