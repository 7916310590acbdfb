/*
 * Callbacks for one ad's life: load, show, clicks, countdown ticks, skip, dismissal and exposure.
 */
package cn.ad.code;

public interface AdEventListener extends AdCallback {

    void onAdLoad(AdDelegate adDelegate);

    void onAdShow();

    void onAdClicked();

    void onADTick(long tick);

    void onAdSkip();

    void onAdDismiss();

    void onAdExposure();

}
