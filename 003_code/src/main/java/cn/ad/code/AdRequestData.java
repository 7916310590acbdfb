package cn.ad.code;

import android.content.Context;

/**
 * Ad response of a native request.
 */
public class AdRequestData extends AdData<AdCallback> {
    public AdRequestData(Context context, AdInfo adInfo, AdCallback callback) {
        super(context, adInfo, callback);
    }
}
