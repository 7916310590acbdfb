/* Stand-in for the Octopus ad SDK (not served): loads a blank ad for a slot, else no fill (splash: no fill). */
package com.octopus.ad;

public interface RewardVideoAdListener {
    void onRewardVideoAdLoaded();

    void onRewardVideoCached(boolean success);

    void onRewardVideoAdFailedToLoad(int errorCode);

    void onRewardVideoAdShown();

    void onRewardVideoAdClicked();

    void onRewardVideoAdComplete();

    void onRewarded(RewardItem item);

    void onRewardVideoAdClosed();
}
