/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.core.internal;

public class SDKManager {
    private static final SDKManager INSTANCE = new SDKManager();
    private String appId;

    public static SDKManager getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return appId;
    }
}
