/* Stand-in for the AnyThink (TopOn/Taku) mediation ad SDK (not served): loads no ad, reports no fill. */
package com.anythink.banner.unitgroup.api;

import android.view.View;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomBannerAdapter extends ATBaseAdAdapter {
    public CustomBannerEventListener mImpressionEventListener;

    public abstract View getBannerView();
}
