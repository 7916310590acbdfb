/* Stand-in for the BeiZi ad SDK (not served): loads no ad, reports no fill. */
package com.beizi.fusion;

public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoCacheSuccess();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdShown();

    void onRewardedVideoClick();

    void onRewardedVideoPlayError();

    void onRewardedVideoComplete();

    void onRewarded();

    void onRewardedVideoAdClosed();
}
