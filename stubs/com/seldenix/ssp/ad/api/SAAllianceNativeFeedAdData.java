/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface SAAllianceNativeFeedAdData {
    String getTitle();

    String getDesc();

    String getIconUrl();

    List<String> getImgUrl();

    String getVideoUrl();

    String getECPM();

    int getLdpType();

    String getApkName();

    String getAppIntro();

    String getAppPublisher();

    String getVersionName();

    String getPermissionUrl();

    String getPrivacyUrl();

    Bitmap getLogoBitmap(Context context);

    NMPlayerView getNmApAdVideo(Context context);

    void registerPACAViews(Activity activity, ViewGroup adView, List<View> clickViews, NMNativeADEventListener listener);

    void destroy();
}
