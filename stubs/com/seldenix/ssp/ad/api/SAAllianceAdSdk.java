/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.api;

import android.app.Activity;

public class SAAllianceAdSdk {
    private static final SAAllianceAdManager MANAGER = new SAAllianceAdManager();

    public static SAAllianceAdManager getSAAllianceAdManager() {
        return MANAGER;
    }

    public static class SAAllianceAdManager {
        public SAAllianceAd createSAAllianceAd(Activity activity) {
            return new SAAllianceAd();
        }
    }
}
