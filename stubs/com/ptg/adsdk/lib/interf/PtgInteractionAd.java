/* Stand-in for the PTG ad SDK (not served): loads a blank ad for a slot, else no fill. */
package com.ptg.adsdk.lib.interf;

import android.app.Activity;
import android.view.ViewGroup;

import com.ptg.adsdk.lib.model.AdError;

import standin.BlankAdView;

public interface PtgInteractionAd {
    /** A blank interstitial: shown over the activity's content until tapped. */
    class Blank implements PtgInteractionAd {
        private AdInteractionListener listener;
        private boolean shown;

        public boolean isReady() {
            return !shown;
        }

        public NativeAdvertData getAdvertData() {
            return null;
        }

        public long getEcpm() {
            return 0;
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

    NativeAdvertData getAdvertData();

    long getEcpm();

    void setAdInteractionListener(AdInteractionListener listener);

    void showInteractionAd(Activity activity);

    void closureInterstitialAd();

    void destroy();
}
