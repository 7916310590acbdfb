/* Stand-in for the AdScope AMPS ad SDK (not served): the mediation host; loads no ad itself, its channel adapters load theirs. */
package xyz.adscope.amps.ad.banner.adapter;

import android.content.Context;
import android.view.ViewGroup;

import xyz.adscope.amps.inner.AMPSBaseAdAdapterListener;
import xyz.adscope.amps.inner.AMPSBaseAdapter;
import xyz.adscope.amps.model.AMPSAdapterModel;

public abstract class AMPSBannerAdapter extends AMPSBaseAdapter {
    /** Requested banner width in px; 0 means the full screen width. */
    protected int expressViewWidth;

    /** The mediation's entry: loads the slot of the adapter it created by class name. */
    public abstract void loadWithBaseListener(Context context, AMPSAdapterModel model, AMPSBaseAdAdapterListener listener);

    public abstract void showInContainer(ViewGroup container);
}
