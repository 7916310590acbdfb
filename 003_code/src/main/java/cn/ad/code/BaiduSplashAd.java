package cn.ad.code;

import android.content.Context;

/**
 * The Baidu network's SplashAdImpl.
 */
public class BaiduSplashAd extends SplashAdImpl {
    public BaiduSplashAd(Context context, AdInfo adInfo, AdCallback2 listener) {
        super(context, adInfo, listener);
    }
}
