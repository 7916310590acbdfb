/* Stand-in for the Elrinor (MG bidding) ad SDK (not served): loads no ad, reports no fill. */
package com.elrinor.core.utils.model;

import com.elrinor.core.utils.AdChannel;

/** One network's ids for a slot. */
public class AdConfig {
    private final AdChannel channel;
    private final String appId;
    private final String slotId;
    private final String appKey;

    public AdConfig(String appId, String slotId, String appKey) {
        this(null, appId, slotId, appKey);
    }

    public AdConfig(AdChannel channel, String appId, String slotId, String appKey) {
        this.channel = channel;
        this.appId = appId;
        this.slotId = slotId;
        this.appKey = appKey;
    }

    public AdChannel getChannel() {
        return channel;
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
