/* Stand-in for the BeiZi ad SDK (not served): loads no ad, reports no fill. */
package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;

public class RewardedVideoAd extends BaseAd {
    private final RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String slotId, RewardedVideoAdListener listener, long timeout, int orientation) {
        this.listener = listener;
    }

    @Override
    void onNoFill(int errorCode) {
        listener.onRewardedVideoAdFailedToLoad(errorCode);
    }

    public void loadAd() {
        noFill();
    }

    public void showAd(Activity activity) {
    }
}
