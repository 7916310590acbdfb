package cn.ad.code;

import android.content.Context;

/**
 * An ad that renders its own view (feed, native, express).
 */
public abstract class BaseAd extends AdBaseView<AdCallback> {
    public BaseAd(Context context, AdInfo adInfo, AdCallback callback) {
        super(context, adInfo, callback);
    }
}
