package cn.ad.code;

public interface FeedAdCallback extends AdCallback {
    void onAdLoaded(ShowableAdItem ad);

    void onAdShow();

    void onAdExposure();

    void onAdClicked();

    void onAdClosed();
}
