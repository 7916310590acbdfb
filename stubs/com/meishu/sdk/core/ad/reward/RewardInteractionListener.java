/* Stand-in for the MeiShu ad SDK (not served): loads no ad, reports no fill. */
package com.meishu.sdk.core.ad.reward;

import java.util.Map;

public interface RewardInteractionListener {
    void onAdExposure();

    void onAdClicked();

    void onAdClosed();

    void onReward(Map<String, Object> map);
}
