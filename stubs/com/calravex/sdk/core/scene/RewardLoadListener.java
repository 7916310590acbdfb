/* Stand-in for the Calravex (YoMore) ad SDK (not served): loads no ad, reports no fill. */
package com.calravex.sdk.core.scene;

import java.util.List;

public interface RewardLoadListener {
    void onLoaded(List<RewardVideoAd> ads);

    void onAdReady(RewardVideoAd ad);

    void onAdPrepareFail(RewardVideoAd ad, int errorCode, String errorMsg);

    void onFail(int errorCode, String errorMsg);
}
