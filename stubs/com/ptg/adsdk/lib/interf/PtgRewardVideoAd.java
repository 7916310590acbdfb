/* Stand-in for the PTG ad SDK (not served): loads a blank ad for a slot, else no fill. */
package com.ptg.adsdk.lib.interf;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.ptg.adsdk.lib.model.AdError;

import standin.BlankAdView;

public interface PtgRewardVideoAd {
    /** A blank reward ad: shown over the activity's content until tapped; the reward is verified when it closes. */
    class Blank implements PtgRewardVideoAd {
        private RewardAdInteractionListener listener;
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

        public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
            listener = l;
        }

        public void showRewardVideoAd(Activity activity) {
            shown = true;
            activity.addContentView(new BlankAdView(activity, listener::onAdShow, () -> {
                listener.onRewardVerify(true, new Bundle());
                listener.onAdClose();
            }), new ViewGroup.LayoutParams(-1, -1));
        }

        public void destroy() {
        }
    }

    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoComplete();

        void onVideoError(int errorCode, String extra);

        void onSkippedVideo();

        void onRenderError(AdError adError);

        void onVideoProgressUpdate(long current, long duration);

        void onRewardVerify(boolean rewardVerify, Bundle extra);
    }

    boolean isReady();

    NativeAdvertData getAdvertData();

    long getEcpm();

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    void destroy();
}
