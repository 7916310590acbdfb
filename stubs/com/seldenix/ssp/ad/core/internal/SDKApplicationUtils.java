/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.core.internal;

import android.content.Context;

public class SDKApplicationUtils {
    private static final SDKApplicationUtils INSTANCE = new SDKApplicationUtils();
    private Context context;

    public static SDKApplicationUtils getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }
}
