package cn.ad.code;

import android.content.Context;

/**
 * A native ad of one network drawn into the app's container.
 */
public class NativeAdImpl extends AdBaseView<AdEventListener> {
    public final AdContainer container;

    public NativeAdImpl(Context context, AdInfo adInfo, AdContainer container, AdEventListener listener) {
        super(context, adInfo, listener);
        this.container = container;
    }
}
