package cn.ad.code;

import android.content.Context;

/**
 * A bid request to the Baidu network.
 */
public class BaiduBidRequest extends BidRequest {
    public BaiduBidRequest(Context context, AdInfo adInfo, AdRequestParams params, BidListener listener) {
        super(context, adInfo, params, listener);
    }
}
