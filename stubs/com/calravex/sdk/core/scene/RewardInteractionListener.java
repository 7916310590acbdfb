/* Stand-in for the Calravex (YoMore) ad SDK (not served): loads no ad, reports no fill. */
package com.calravex.sdk.core.scene;

import android.os.Bundle;

import com.calravex.sdk.core.scene.base.CommonInteractionListener;

public interface RewardInteractionListener extends CommonInteractionListener {
    void onRewardVerify(boolean verified, Bundle extra);
}
