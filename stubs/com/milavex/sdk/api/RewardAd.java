/* Stand-in for the Milavex ad SDK (not served): loads a blank ad for a slot, else reports no fill. */
package com.milavex.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import standin.BlankAdView;

public class RewardAd extends BaseAd {
    private final RewardAdListener listener;

    public RewardAd(AdRequest request, RewardAdListener listener) {
        super(request);
        this.listener = listener;
    }

    @Override
    void onNoFill(AdError error) {
        listener.onRewardAdLoadError(error);
    }

    @Override
    void onFill(Context context) {
        listener.onRewardAdLoadSuccess();
        listener.onRewardAdLoadCached();
    }

    /** Shows the blank ad over the activity's content; closing it earns the reward. */
    public void showAd(Activity activity) {
        loaded = false;
        activity.addContentView(new BlankAdView(activity, listener::onRewardAdShow, () -> {
            listener.onRewardVerify();
            listener.onRewardAdClosed();
        }), new ViewGroup.LayoutParams(-1, -1));
    }
}
