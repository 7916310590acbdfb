/* Stand-in for the AdScope AMPS ad SDK (not served): the mediation host; loads no ad itself, its channel adapters load theirs. */
package xyz.adscope.amps.ad.interstitial.adapter;

import android.app.Activity;
import android.content.Context;

import xyz.adscope.amps.inner.AMPSBaseAdAdapterListener;
import xyz.adscope.amps.inner.AMPSBaseAdapter;
import xyz.adscope.amps.model.AMPSAdapterModel;

public abstract class AMPSInterstitialAdapter extends AMPSBaseAdapter {
    /** The mediation's entry: loads the slot of the adapter it created by class name. */
    public abstract void loadNetworkAdBase(Context context, AMPSAdapterModel model, AMPSBaseAdAdapterListener listener);

    public abstract void showAd(Activity activity);
}
