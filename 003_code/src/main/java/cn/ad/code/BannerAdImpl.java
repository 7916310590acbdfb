package cn.ad.code;

import android.content.Context;

/**
 * A banner ad of one network.
 */
public class BannerAdImpl extends AdBaseView<AdRequestListener> {
    public final AdRequestParams params;

    public BannerAdImpl(Context context, AdInfo adInfo, AdRequestParams params, AdRequestListener listener) {
        super(context, adInfo, listener);
        this.params = params;
    }
}
