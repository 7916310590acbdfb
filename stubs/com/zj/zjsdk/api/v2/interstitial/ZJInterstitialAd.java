/* Stand-in for the ZJ ad SDK (not served): loads a blank ad for a slot, else reports no fill. */
package com.zj.zjsdk.api.v2.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import standin.BlankAdView;

/** An interstitial ad. No ad server is here: a load for a slot gets a blank ad, others onError (no fill). */
public interface ZJInterstitialAd {
    int NO_FILL = 40020;

    static void loadAd(Activity activity, String posId, String userId, boolean mute, ZJInterstitialAdLoadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (activity == null || TextUtils.isEmpty(posId)) {
            main.post(() -> listener.onError(NO_FILL, "no fill"));
            return;
        }
        main.post(() -> listener.onAdLoaded(new Blank()));
    }

    /** Shown over the activity's content until tapped. */
    class Blank implements ZJInterstitialAd {
        private ZJInterstitialAdInteractionListener listener;
        private boolean shown;

        public boolean isValid() {
            return !shown;
        }

        public int getECPM() {
            return 0;
        }

        public void setAdInteractionListener(ZJInterstitialAdInteractionListener l) {
            listener = l;
        }

        public void show(Activity activity) {
            shown = true;
            activity.addContentView(new BlankAdView(activity, listener::onInterstitialAdShow, listener::onInterstitialAdClose),
                    new ViewGroup.LayoutParams(-1, -1));
        }
    }

    boolean isValid();

    int getECPM();

    void setAdInteractionListener(ZJInterstitialAdInteractionListener listener);

    void show(Activity activity);
}
