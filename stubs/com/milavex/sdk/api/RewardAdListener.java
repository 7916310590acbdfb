/* Stand-in for the Milavex ad SDK (not served): loads no ad, reports no fill. */
package com.milavex.sdk.api;

public interface RewardAdListener {
    void onRewardAdLoadSuccess();

    void onRewardAdLoadError(AdError adError);

    void onRewardAdLoadCached();

    void onRewardAdShow();

    void onRewardAdShowError(AdError adError);

    void onRewardAdPlayStart();

    void onRewardAdPlayEnd();

    void onRewardAdClick();

    void onRewardVerify();

    void onAdSkip();

    void onRewardAdClosed();
}
