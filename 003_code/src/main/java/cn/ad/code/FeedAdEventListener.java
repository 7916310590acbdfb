package cn.ad.code;

public interface FeedAdEventListener extends AdCallback {
    void onFeedLoaded(FeedAdData ad);

    void onFeedError(int priority, int error, String msg);

    void onAdShow();

    void onAdClicked();

    void onAdClosed();
}
