/* Stand-in for the Octopus ad SDK (not served): loads a blank ad for a slot, else no fill (splash: no fill). */
package com.octopus.ad;

import android.app.Activity;
import android.content.Context;

public class RewardVideoAd extends OctopusAd {
    private final Context context;
    private final String spaceId;
    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String spaceId, RewardVideoAdListener listener) {
        this.context = context;
        this.spaceId = spaceId;
        this.listener = listener;
    }

    @Override
    void onNoFill(int code) {
        listener.onRewardVideoAdFailedToLoad(code);
    }

    @Override
    void onFill() {
        listener.onRewardVideoAdLoaded();
        listener.onRewardVideoCached(true);
    }

    public void loadAd() {
        request(context, spaceId);
    }

    /** Closing the blank ad ends the (empty) video: complete, reward, then closed. */
    public void show(Activity activity) {
        showBlank(activity, listener::onRewardVideoAdShown, () -> {
            listener.onRewardVideoAdComplete();
            listener.onRewarded(new RewardItem());
            listener.onRewardVideoAdClosed();
        });
    }
}
