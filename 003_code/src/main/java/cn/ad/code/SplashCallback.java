package cn.ad.code;

/**
 * Events of a splash ad.
 */
public interface SplashCallback {
    void onAdLoad(AdDelegate adDelegate);

    void onError(int code, int subCode, String message);

    void onAdClicked();

    void onAdClosed();

    void onAdShow();
}
