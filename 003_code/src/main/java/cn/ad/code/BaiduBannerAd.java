package cn.ad.code;

import android.content.Context;

/**
 * The Baidu network's banner.
 */
public class BaiduBannerAd extends BannerAdImpl {
    public BaiduBannerAd(Context context, AdInfo adInfo, AdRequestParams params, AdRequestListener listener) {
        super(context, adInfo, params, listener);
    }
}
