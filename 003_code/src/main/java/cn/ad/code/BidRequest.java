package cn.ad.code;

import android.content.Context;

/**
 * A bid request to one network for a slot.
 */
public class BidRequest extends AdBaseView<BidListener> {
    public final AdRequestParams params;

    public BidRequest(Context context, AdInfo adInfo, AdRequestParams params, BidListener listener) {
        super(context, adInfo, listener);
        this.params = params;
    }
}
