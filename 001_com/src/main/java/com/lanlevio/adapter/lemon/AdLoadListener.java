package com.lanlevio.adapter.lemon;

import com.sollalin.mob.ad.TemplateAd;

/**
 * Events of one ad request of AdSdkManager: the load result, then what happens while the ad shows.
 */
public interface AdLoadListener {

    void onAdLoaded(TemplateAd ad);

    void onLoadError(int code, String msg);

    void onResourceReady();

    void onAdExposure();

    void onAdExposureFailed(int code, String msg);

    void onShowError(int code, String msg);

    void onAdClicked();

    void onAdSkipped();

    void onAdClosed();
}
