/* Stand-in for the Calravex (YoMore) ad SDK (not served): loads no ad, reports no fill. */
package com.calravex.sdk.core.scene;

import java.util.List;

public interface FeedLoadListener {
    void onLoaded(List<FeedAd> ads);

    void onAdReady(FeedAd ad);

    void onAdPrepareFail(FeedAd ad, int errorCode, String errorMsg);

    void onFail(int errorCode, String errorMsg);
}
