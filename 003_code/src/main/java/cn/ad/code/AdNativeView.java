package cn.ad.code;

import android.content.Context;

/**
 * A native express ad of one network.
 */
public class AdNativeView extends BaseAd {
    public AdNativeView(Context context, AdInfo adInfo, AdCallback callback) {
        super(context, adInfo, callback);
    }
}
