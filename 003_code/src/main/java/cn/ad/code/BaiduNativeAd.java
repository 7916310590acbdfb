package cn.ad.code;

import android.content.Context;

/**
 * The Baidu network's native ad.
 */
public class BaiduNativeAd extends NativeAdImpl {
    public BaiduNativeAd(Context context, AdInfo adInfo, AdContainer container, AdEventListener listener) {
        super(context, adInfo, container, listener);
    }
}
