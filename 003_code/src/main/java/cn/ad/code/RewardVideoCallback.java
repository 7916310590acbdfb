package cn.ad.code;

public interface RewardVideoCallback extends AdCallback {
    void onAdLoaded(BaseAdController ad);

    void onRewardVideoCached();

    void onAdShow();

    void onAdClicked();

    void onAdClosed();

    void onVideoComplete();

    void onVideoFailed(int platform, int code, String message);

    void onReward();
}
