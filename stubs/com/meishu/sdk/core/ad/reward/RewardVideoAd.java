/* Stand-in for the MeiShu ad SDK (not served): loads no ad, reports no fill. */
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;

import com.meishu.sdk.core.ad.IAdData;

public interface RewardVideoAd {
    IAdData getData();

    boolean isAdValid();

    void setMediaListener(RewardAdMediaListener listener);

    void setInteractionListener(RewardInteractionListener listener);

    void showAd(Activity activity);
}
