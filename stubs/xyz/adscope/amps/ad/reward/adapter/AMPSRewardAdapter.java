/* Stand-in for the AdScope AMPS ad SDK (not served): the mediation host; loads no ad itself, its channel adapters load theirs. */
package xyz.adscope.amps.ad.reward.adapter;

import android.app.Activity;
import android.content.Context;

import xyz.adscope.amps.inner.AMPSBaseAdAdapterListener;
import xyz.adscope.amps.inner.AMPSBaseAdapter;
import xyz.adscope.amps.model.AMPSAdapterModel;

public abstract class AMPSRewardAdapter extends AMPSBaseAdapter {
    /** The mediation's entry: loads the slot of the adapter it created by class name. */
    public abstract void loadAdWithListener(Context context, AMPSAdapterModel model, AMPSBaseAdAdapterListener listener);

    public abstract void showAd(Activity activity);

    protected void onRewardVideoCached() {
        if (mAdapterListener instanceof AMPSRewardVideoAdAdapterListener) {
            ((AMPSRewardVideoAdAdapterListener) mAdapterListener).onRewardVideoCached();
        }
    }
}
