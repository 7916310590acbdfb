package cn.ad.code;

/**
 * Callback of a full-screen ad that nobody listens to: every event is dropped.
 */
public class DefaultAdCallback implements AdCallback2 {
    @Override
    public void onAdLoaded(AdLifecycle ad) {
    }

    @Override
    public void onAdError(int platform, int code, String message) {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onFullScreenVideoCached() {
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onRewardVerify() {
    }
}
