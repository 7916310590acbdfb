/* Stand-in for the Milavex ad SDK (not served): loads no ad, reports no fill. */
package com.milavex.sdk.api;

public interface SplashAdListener {
    void onAdLoadSuccess();

    void onAdCacheSuccess();

    void onSplashAdLoadFail(AdError adError);

    void onSplashAdShow();

    void onSplashAdShowError(AdError adError);

    void onSplashAdClick();

    void onSplashAdClose(boolean isSkip);
}
