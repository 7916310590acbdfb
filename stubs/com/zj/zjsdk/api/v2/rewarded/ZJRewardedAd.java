/* Stand-in for the ZJ ad SDK (not served): loads a blank ad for a slot, else reports no fill. */
package com.zj.zjsdk.api.v2.rewarded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import standin.BlankAdView;

/** A rewarded ad. No ad server is here: a load for a slot gets a blank ad, others onError (no fill). */
public interface ZJRewardedAd {
    int NO_FILL = 40020;

    static void loadAd(Activity activity, String posId, String userId, String extra, boolean mute, ZJRewardedAdLoadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (activity == null || TextUtils.isEmpty(posId)) {
            main.post(() -> listener.onError(NO_FILL, "no fill"));
            return;
        }
        main.post(() -> listener.onAdLoaded(new Blank(extra)));
    }

    /** Shown over the activity's content until tapped; closing it earns the reward (the extra given at load). */
    class Blank implements ZJRewardedAd {
        private final String extra;
        private ZJRewardedAdInteractionListener listener;
        private boolean shown;

        Blank(String extra) {
            this.extra = extra;
        }

        public boolean isValid() {
            return !shown;
        }

        public int getECPM() {
            return 0;
        }

        public void setAdInteractionListener(ZJRewardedAdInteractionListener l) {
            listener = l;
        }

        public void show(Activity activity) {
            shown = true;
            activity.addContentView(new BlankAdView(activity, listener::onRewardedAdShow, () -> {
                listener.onRewardVerify(extra);
                listener.onRewardedAdClose();
            }), new ViewGroup.LayoutParams(-1, -1));
        }
    }

    boolean isValid();

    int getECPM();

    void setAdInteractionListener(ZJRewardedAdInteractionListener listener);

    void show(Activity activity);
}
