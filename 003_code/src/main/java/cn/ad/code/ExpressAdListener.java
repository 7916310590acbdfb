package cn.ad.code;

import android.view.View;

import java.util.List;

/**
 * Events of express (template) ads.
 */
public interface ExpressAdListener extends AdCallback, ListenerBase {
    void onAdsLoaded(AdResponse response, List<ExpressAd> ads);

    void onAdShow(ExpressAd ad);

    void onAdClick(ExpressAd ad);

    void onAdDismiss(ExpressAd ad);

    void onAdExposed(ExpressAd ad, View container);

    void onAdError(int code, int subCode, String message);

    void onAdRender(ExpressAd ad);

    void onRenderFail(ExpressAd ad, int reason, String message);

    void onAdResize(ExpressAd ad, float width, float height);
}
