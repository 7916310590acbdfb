/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.api.ads;

public class SAScene {
    private final String posId;
    private final String userId;
    private final String extraInfo;

    public SAScene(String posId, String userId, String extraInfo) {
        this.posId = posId;
        this.userId = userId;
        this.extraInfo = extraInfo;
    }

    public String getPosId() {
        return posId;
    }

    public String getUserId() {
        return userId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
