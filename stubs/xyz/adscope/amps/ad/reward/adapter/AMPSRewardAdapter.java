/* Stand-in for the AdScope AMPS ad SDK (not served): loads no ad, reports no fill. */
package xyz.adscope.amps.ad.reward.adapter;

import xyz.adscope.amps.inner.AMPSBaseAdapter;

public abstract class AMPSRewardAdapter extends AMPSBaseAdapter {
    protected void onRewardVideoCached() {
        if (mAdapterListener instanceof AMPSRewardVideoAdAdapterListener) {
            ((AMPSRewardVideoAdAdapterListener) mAdapterListener).onRewardVideoCached();
        }
    }
}
