/* Stand-in for the Elrinor (MG bidding) ad SDK (not served): loads no ad, reports no fill. */
package com.elrinor.core.utils.model;

import com.elrinor.core.utils.AdChannel;

/** One ad request as reported to the bidding server. */
public class AdInfoBean {
    public final String slotId;
    public final AdChannel channel;
    public final String appId;
    public final String sdkVersion;
    public final String oaid;
    public final String androidId;
    public final long time = System.currentTimeMillis();

    public AdInfoBean(String slotId, AdChannel channel, String appId, String sdkVersion, String oaid, String androidId) {
        this.slotId = slotId;
        this.channel = channel;
        this.appId = appId;
        this.sdkVersion = sdkVersion;
        this.oaid = oaid;
        this.androidId = androidId;
    }

    @Override
    public String toString() {
        return "AdInfoBean{" + channel + ", slot=" + slotId + ", app=" + appId + "}";
    }
}
