/* Stand-in for the MeiShu ad SDK (not served): loads no ad, reports no fill. */
package com.meishu.sdk.core.ad.reward;

import com.meishu.sdk.core.utils.AdError;

public interface RewardAdLoadListener {
    void onLoadSuccess(RewardVideoAd ad);

    void onRenderSuccess(RewardVideoAd ad);

    void onLoadFail(AdError adError);

    void onAdFail(RewardVideoAd ad, AdError adError, int code);
}
