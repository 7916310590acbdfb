package cn.ad.code;

import android.content.Context;

/**
 * The Baidu network's FeedAdImpl.
 */
public class BaiduFeedAd extends FeedAdImpl {
    public BaiduFeedAd(Context context, AdInfo adInfo, FeedListener listener) {
        super(context, adInfo, listener);
    }
}
