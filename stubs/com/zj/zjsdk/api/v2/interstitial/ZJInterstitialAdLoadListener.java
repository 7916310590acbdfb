/* Stand-in for the ZJ ad SDK (not served): loads no ad, reports no fill. */
package com.zj.zjsdk.api.v2.interstitial;

public interface ZJInterstitialAdLoadListener {
    void onAdLoaded(ZJInterstitialAd ad);

    void onError(int code, String msg);
}
