package cn.ad.code;

/**
 * Events of full-screen video ads.
 */
public interface AdCallback2 extends AdCallback {
    void onAdLoaded(AdLifecycle ad);

    void onAdError(int platform, int code, String message);

    void onAdClicked();

    void onAdClosed();

    void onAdShow();

    void onFullScreenVideoCached();

    void onVideoComplete();

    void onRewardVerify();

    /**
     * The video is cached and can be shown.
     */
    default void onLoadSuccess(AdBaseView ad) {
        if (ad instanceof AdLifecycle) onAdLoaded((AdLifecycle) ad);
        onFullScreenVideoCached();
    }

    default void onLoadFailed(String slotId, int code, String message) {
        onAdError(0, code, message);
    }
}
