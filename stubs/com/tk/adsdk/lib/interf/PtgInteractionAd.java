/* Stand-in for the TK (PTG) ad SDK (not served): loads a blank ad for a slot, else no fill. */
package com.tk.adsdk.lib.interf;

import android.app.Activity;
import android.view.ViewGroup;

import com.tk.adsdk.lib.model.AdBidLossReason;
import com.tk.adsdk.lib.model.AdError;

import standin.BlankAdView;

public interface PtgInteractionAd {
    /** A blank interstitial: shown over the activity's content until tapped. */
    class Blank implements PtgInteractionAd {
        private AdInteractionListener listener;
        private boolean shown;

        public boolean isReady() {
            return !shown;
        }

        public long getEcpm() {
            return 0;
        }

        public void notifyBidWin(int price, int secondPrice) {
        }

        public void notifyBidLoss(AdBidLossReason reason) {
        }

        public void setAdInteractionListener(AdInteractionListener l) {
            listener = l;
        }

        public void showInteractionAd(Activity activity) {
            shown = true;
            activity.addContentView(new BlankAdView(activity, listener::onAdShow, listener::onAdDismiss),
                    new ViewGroup.LayoutParams(-1, -1));
        }

        public void closureInterstitialAd() {
        }

        public void destroy() {
        }
    }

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
