/*
 * Click handler for a reward video ad view: on a throttled click it marks the view as clicked by
 * the user and forwards the click to the template ad when one exists.
 */
package com.lanlevio.adapter.lemon;

import com.sollalin.mob.view.BaseRewardVideoAdView;

public class RewardVideoAdHandler extends AdActionBase {
    public final BaseRewardVideoAdView view;

    public RewardVideoAdHandler(BaseRewardVideoAdView rewardVideoAdView) {
        this.view = rewardVideoAdView;
    }

    @Override
    public final void onThrottledClick() {
        // The flag is set even when there is no template ad to notify.
        this.view.userClicked = true;
        if (this.view.templateAd != null) {
            this.view.templateAd.onAdClicked();
        }
    }
}
