/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.reward;

import com.seldenix.ssp.ad.callback.ResultCallback;
import com.seldenix.ssp.ad.core.network.bean.RewardRequestBean;

/** Server-side reward check; there is no reward server here, so every request fails. */
public class RewardService {
    private static final RewardService INSTANCE = new RewardService();

    public static RewardService getInstance() {
        return INSTANCE;
    }

    public void requestReward(String transId, RewardRequestBean request, ResultCallback callback) {
        callback.onFailure(-1, "reward server not available");
    }
}
