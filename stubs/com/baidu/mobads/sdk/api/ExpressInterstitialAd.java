/* Stand-in for the Baidu Mobads ad SDK (not served): loads no ad, reports no fill. */
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialAd {
    String getECPMLevel();
}
