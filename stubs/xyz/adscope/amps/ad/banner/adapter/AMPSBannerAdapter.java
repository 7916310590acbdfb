/* Stand-in for the AdScope AMPS ad SDK (not served): loads no ad, reports no fill. */
package xyz.adscope.amps.ad.banner.adapter;

import xyz.adscope.amps.inner.AMPSBaseAdapter;

public abstract class AMPSBannerAdapter extends AMPSBaseAdapter {
    /** Requested banner width in px; 0 means the full screen width. */
    protected int expressViewWidth;
}
