/* Stand-in for the TK (PTG) ad SDK (not served): loads no ad, reports no fill. */
package com.tk.adsdk.lib.interf;

import android.app.Activity;

import com.tk.adsdk.lib.model.AdBidLossReason;
import com.tk.adsdk.lib.model.AdError;

public interface PtgInteractionAd {
    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();

        void onRenderError(AdError adError);
    }

    boolean isReady();

    long getEcpm();

    void notifyBidWin(int price, int secondPrice);

    void notifyBidLoss(AdBidLossReason reason);

    void setAdInteractionListener(AdInteractionListener listener);

    void showInteractionAd(Activity activity);

    void closureInterstitialAd();

    void destroy();
}
