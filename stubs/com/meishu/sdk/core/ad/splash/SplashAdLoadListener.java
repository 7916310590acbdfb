/* Stand-in for the MeiShu ad SDK (not served): loads no ad, reports no fill. */
package com.meishu.sdk.core.ad.splash;

import com.meishu.sdk.core.utils.AdError;

public interface SplashAdLoadListener {
    void onLoadSuccess(ISplashAd ad);

    void onRenderSuccess(ISplashAd ad);

    void onLoadFail(AdError adError);

    void onAdFail(ISplashAd ad, AdError adError, int code);
}
