package cn.ad.code;

import android.content.Context;

/**
 * Makes the ads of one network and reads their price.
 */
public interface AdFactory {
    double getECPM(AdInfo info, Object ad);

    AdContent createContent(Context context, AdInfo info, ContentLoadListener listener);

    AdNativeView createAd1(Context context, AdInfo info, AdRequestParams params, AdLoaderContext listener);
}
