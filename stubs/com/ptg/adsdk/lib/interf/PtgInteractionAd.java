/* Stand-in for the PTG ad SDK (not served): loads no ad, reports no fill. */
package com.ptg.adsdk.lib.interf;

import android.app.Activity;

import com.ptg.adsdk.lib.model.AdError;

public interface PtgInteractionAd {
    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();

        void onRenderError(AdError adError);
    }

    boolean isReady();

    NativeAdvertData getAdvertData();

    long getEcpm();

    void setAdInteractionListener(AdInteractionListener listener);

    void showInteractionAd(Activity activity);

    void closureInterstitialAd();

    void destroy();
}
