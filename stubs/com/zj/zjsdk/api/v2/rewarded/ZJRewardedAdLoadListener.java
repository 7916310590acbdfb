/* Stand-in for the ZJ ad SDK (not served): loads no ad, reports no fill. */
package com.zj.zjsdk.api.v2.rewarded;

public interface ZJRewardedAdLoadListener {
    void onAdLoaded(ZJRewardedAd ad);

    void onError(int code, String msg);
}
