/*
 * Defers showing a reward ad: the Activity is fixed at construction, but the manager is read from
 * the ad only when run, so a manager replaced in between is the one used.
 */
package cj.mobile.jt.core.reward;

import android.app.Activity;

public final class RewardShowRunnable implements Runnable {
    public final Activity activity;

    public final JuTuiRewardVideoAd rewardAd;

    public RewardShowRunnable(JuTuiRewardVideoAd rewardAd, Activity activity) {
        this.rewardAd = rewardAd;
        this.activity = activity;
    }

    @Override
    public final void run() {
        rewardAd.manager.show(activity);
    }
}
