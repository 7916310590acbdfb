package cn.ad.code;

import android.content.Context;

/**
 * A splash ad of one network.
 */
public class SplashAdImpl extends AdBaseView<AdCallback2> {
    public SplashAdImpl(Context context, AdInfo adInfo, AdCallback2 listener) {
        super(context, adInfo, listener);
    }
}
