/* Stand-in for the TK (PTG) ad SDK (not served): loads no ad, reports no fill. */
package com.tk.adsdk.lib.interf;

import android.app.Activity;
import android.view.ViewGroup;

import com.tk.adsdk.lib.model.AdBidLossReason;
import com.tk.adsdk.lib.model.AdError;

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

    void notifyBidWin(int price, int secondPrice);

    void notifyBidLoss(AdBidLossReason reason);

    void setSplashInteractionListener(AdInteractionListener listener);

    void showAd(ViewGroup container, Activity activity);

    void destroy();
}
