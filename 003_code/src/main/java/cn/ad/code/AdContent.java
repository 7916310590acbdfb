package cn.ad.code;

import android.content.Context;

/**
 * A content (article or video feed) ad of one network.
 */
public class AdContent extends AdBaseView<AdCallback> {
    public AdContent(Context context, AdInfo adInfo, AdCallback callback) {
        super(context, adInfo, callback);
    }
}
