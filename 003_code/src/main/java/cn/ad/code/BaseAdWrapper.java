package cn.ad.code;

import android.content.Context;

/**
 * An ad that wraps one network SDK ad object.
 */
public abstract class BaseAdWrapper<C extends AdCallback> extends AdBaseView<C> {
    public enum LoadStatus {
        IDLE, LOADING, SUCCESS, FAILED
    }

    public BaseAdWrapper(Context context, AdInfo adInfo, C callback) {
        super(context, adInfo, callback);
    }
}
