/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.api.splash;

public interface SASplashAdLoadListener {
    void onSplashAdLoad(SASplashAd ad);

    void onResourceLoad();

    void onTimeOut();

    void onError(int code, String msg);
}
