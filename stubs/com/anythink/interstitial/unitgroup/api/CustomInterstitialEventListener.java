/* Stand-in for the AnyThink (TopOn/Taku) mediation ad SDK (not served): loads no ad, reports no fill. */
package com.anythink.interstitial.unitgroup.api;

public interface CustomInterstitialEventListener {
    void onInterstitialAdShow();

    void onInterstitialAdClicked();

    void onInterstitialAdClose();

    void onInterstitialAdVideoStart();

    void onInterstitialAdVideoEnd();

    void onInterstitialAdVideoError(String errorCode, String errorMsg);
}
