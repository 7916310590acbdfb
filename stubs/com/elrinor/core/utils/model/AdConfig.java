/* Stand-in for the Elrinor (MG bidding) ad SDK (not served): loads no ad, reports no fill. */
package com.elrinor.core.utils.model;

/** One network's ids for a slot. */
public class AdConfig {
    private final String appId;
    private final String slotId;
    private final String appKey;

    public AdConfig(String appId, String slotId, String appKey) {
        this.appId = appId;
        this.slotId = slotId;
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getAppKey() {
        return appKey;
    }
}
