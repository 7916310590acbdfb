/* Stand-in for the Kuaishou (KsAd) ad SDK (not served): loads a blank ad for a slot, else no fill. */
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Map;

import standin.BlankAdView;

public interface KsRewardVideoAd {
    /** Shown over the activity's content until tapped; the reward is verified as it closes. */
    class Blank implements KsRewardVideoAd {
        private RewardAdInteractionListener listener;
        private boolean shown;

        public boolean isAdEnable() {
            return !shown;
        }

        public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
            listener = l;
        }

        public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
            shown = true;
            activity.addContentView(new BlankAdView(activity, listener::onVideoPlayStart, () -> {
                listener.onRewardVerify();
                listener.onVideoPlayEnd();
                listener.onPageDismiss();
            }), new ViewGroup.LayoutParams(-1, -1));
        }
    }

    interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoSkipToEnd(long playDuration);

        void onRewardVerify();

        void onRewardVerify(Map<String, Object> extra);

        void onExtraRewardVerify(int type);

        void onRewardStepVerify(int taskType, int step);
    }

    boolean isAdEnable();

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity, KsVideoPlayConfig config);
}
