package cn.ad.code;

import android.content.Context;

/**
 * A feed ad of one network.
 */
public class FeedAdImpl extends AdBaseView<FeedListener> {
    public FeedAdImpl(Context context, AdInfo adInfo, FeedListener listener) {
        super(context, adInfo, listener);
    }
}
