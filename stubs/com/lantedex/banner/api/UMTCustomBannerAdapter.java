/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.banner.api;

import android.view.View;

import com.lantedex.base.adapter.BaseAdnAdapter;

public abstract class UMTCustomBannerAdapter extends BaseAdnAdapter {
    public abstract View getBannerView();
}
