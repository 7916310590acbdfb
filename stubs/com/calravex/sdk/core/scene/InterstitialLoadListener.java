/* Stand-in for the Calravex (YoMore) ad SDK (not served): loads no ad, reports no fill. */
package com.calravex.sdk.core.scene;

import java.util.List;

public interface InterstitialLoadListener {
    void onLoaded(List<InterstitialAd> ads);

    void onFail(int errorCode, String errorMsg);
}
