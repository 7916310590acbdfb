/*
 * Holds one static setter that accepts a reward-ad media listener.
 */
package com.lanlevio.adapter.lemon;

import com.meishu.sdk.core.ad.reward.RewardAdMediaListener;

public final class RewardAdMediaHelper {
    public static void setListener(RewardAdMediaListener rewardAdMediaListener) {
    }
}
