/* Stand-in for the Octopus ad SDK (not served): loads no ad, reports no fill. */
package com.octopus.ad;

import android.app.Activity;
import android.content.Context;

public class RewardVideoAd extends OctopusAd {
    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String spaceId, RewardVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    void onNoFill(int code) {
        listener.onRewardVideoAdFailedToLoad(code);
    }

    public void loadAd() {
        requestNoFill();
    }

    public void show(Activity activity) {
    }
}
