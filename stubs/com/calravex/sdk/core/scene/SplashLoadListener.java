/* Stand-in for the Calravex (YoMore) ad SDK (not served): loads no ad, reports no fill. */
package com.calravex.sdk.core.scene;

import java.util.List;

public interface SplashLoadListener {
    void onLoaded(List<SplashAd> ads);

    void onAdReady(SplashAd ad);

    void onAdPrepareFail(SplashAd ad, int errorCode, String errorMsg);

    void onFail(int errorCode, String errorMsg);
}
