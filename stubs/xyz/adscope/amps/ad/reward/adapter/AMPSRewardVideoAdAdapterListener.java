/* Stand-in for the AdScope AMPS ad SDK (not served): loads no ad, reports no fill. */
package xyz.adscope.amps.ad.reward.adapter;

import xyz.adscope.amps.inner.AMPSBaseAdAdapterListener;

public interface AMPSRewardVideoAdAdapterListener extends AMPSBaseAdAdapterListener {
    void onRewardVideoCached();
}
