/* Stand-in for the JY ad SDK (not served): loads no ad, reports no fill. */
package cn.jy.ad.sdk.ads.splash;

public interface SplashAdListener {
    void onSplashAdLoad(SplashAd ad);

    void onError(int code, int subCode, String message);

    void onAdShow();

    void onAdClicked();

    void onAdClosed();
}
