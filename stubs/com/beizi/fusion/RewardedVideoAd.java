/* Stand-in for the BeiZi ad SDK (not served): loads a blank ad for a slot, else reports no fill. */
package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import standin.BlankAdView;

public class RewardedVideoAd extends BaseAd {
    private final RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String slotId, RewardedVideoAdListener listener, long timeout, int orientation) {
        super(context, slotId);
        this.listener = listener;
    }

    @Override
    void onNoFill(int errorCode) {
        listener.onRewardedVideoAdFailedToLoad(errorCode);
    }

    public void loadAd() {
        load(() -> {
            listener.onRewardedVideoAdLoaded();
            listener.onRewardedVideoCacheSuccess();
        });
    }

    /** Shows the blank ad over the activity's content; closing it completes the video and earns the reward. */
    public void showAd(Activity activity) {
        valid = false;
        activity.addContentView(new BlankAdView(activity, listener::onRewardedVideoAdShown, () -> {
            listener.onRewardedVideoComplete();
            listener.onRewarded();
            listener.onRewardedVideoAdClosed();
        }), new ViewGroup.LayoutParams(-1, -1));
    }
}
