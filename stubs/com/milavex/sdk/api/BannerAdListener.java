/* Stand-in for the Milavex ad SDK (not served): loads no ad, reports no fill. */
package com.milavex.sdk.api;

public interface BannerAdListener {
    void onBannerAdLoadSuccess();

    void onBannerAdLoadError(AdError adError);

    void onBannerAdShow();

    void onBannerAdShowError(AdError adError);

    void onBannerAdClick();

    void onBannerAdClosed();
}
