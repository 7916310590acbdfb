/* Stand-in for the BeiZi ad SDK (not served): loads no ad, reports no fill. */
package com.beizi.fusion;

public interface InterstitialAdListener {
    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdShown();

    void onAdClick();

    void onAdClosed();
}
