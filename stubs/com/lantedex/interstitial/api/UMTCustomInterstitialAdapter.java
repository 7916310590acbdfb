/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.interstitial.api;

import android.app.Activity;

import com.lantedex.base.adapter.BaseAdnAdapter;

public abstract class UMTCustomInterstitialAdapter extends BaseAdnAdapter {
    public abstract void show(Activity activity);
}
