package cn.ad.code;

public interface FeedListener extends AdCallback {
    void onFeedResult(FeedAdData ad);

    void onAdShow();

    void onAdClicked();

    void onAdClosed();
}
