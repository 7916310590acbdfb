/* Stand-in for the PTG ad SDK (not served): loads no ad, reports no fill. */
package com.ptg.adsdk.lib.interf;

import android.view.ViewGroup;

import com.ptg.adsdk.lib.model.AdError;

public interface PtgSplashAd {
    interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onAdTimeOver();

        void onDismiss(int dismissType);

        void onRenderSuccess();

        void onRenderError(AdError adError);
    }

    boolean isReady();

    long getEcpm();

    NativeAdvertData getAdvertData();

    void setSplashInteractionListener(AdInteractionListener listener);

    void preload();

    void showAd(ViewGroup container);

    void destroy();
}
