/*
 * Defers a reward ad load: when run, it asks the ad's current manager to load with the ad's
 * listener, reading both at run time.
 */
package cj.mobile.jt.core.reward;

public final class RewardLoadRunnable implements Runnable {

    public final JuTuiRewardVideoAd rewardAd;

    public RewardLoadRunnable(JuTuiRewardVideoAd rewardAd) {
        this.rewardAd = rewardAd;
    }

    @Override
    public final void run() {
        rewardAd.manager.load(rewardAd.listener);
    }
}
