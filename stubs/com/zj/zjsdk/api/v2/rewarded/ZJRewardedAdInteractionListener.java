/* Stand-in for the ZJ ad SDK (not served): loads no ad, reports no fill. */
package com.zj.zjsdk.api.v2.rewarded;

public interface ZJRewardedAdInteractionListener {
    void onRewardedAdShow();

    void onRewardedAdClick();

    void onRewardVerify(String rewardItem);

    void onRewardedAdClose();

    void onRewardedAdShowError(int code, String msg);
}
