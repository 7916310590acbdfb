package cn.ad.code;

/**
 * Passes a reward video's events to the app's listener; load and play errors become its
 * onAdFailed and onVideoFailed.
 */
public class AdListenerImpl implements RewardVideoCallback {
    public final RewardVideoCallback target;

    public AdListenerImpl(RewardVideoCallback target) {
        this.target = target;
    }

    public void notifyLoadError(int platform, int code, String msg) {
        if (target != null) target.onAdFailed(platform, code, msg);
    }

    public void notifyError(int platform, int code, String msg) {
        if (target != null) target.onVideoFailed(platform, code, msg);
    }

    @Override
    public void onAdLoaded(BaseAdController ad) {
        if (target != null) target.onAdLoaded(ad);
    }

    @Override
    public void onRewardVideoCached() {
        if (target != null) target.onRewardVideoCached();
    }

    @Override
    public void onAdShow() {
        if (target != null) target.onAdShow();
    }

    @Override
    public void onAdClicked() {
        if (target != null) target.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        if (target != null) target.onAdClosed();
    }

    @Override
    public void onVideoComplete() {
        if (target != null) target.onVideoComplete();
    }

    @Override
    public void onVideoFailed(int platform, int code, String message) {
        if (target != null) target.onVideoFailed(platform, code, message);
    }

    @Override
    public void onReward() {
        if (target != null) target.onReward();
    }
}
