/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.api.reward;

import com.seldenix.ssp.ad.bean.RewardInfo;

public interface SARewardVideoAdInteractionListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onVideoComplete();

    void onVideoError();

    void onRewardVerify(RewardInfo reward);
}
