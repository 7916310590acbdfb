/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.api;

public class SAAllianceAdParams {
    private String posId;
    private String userId;
    private String extraInfo;
    private boolean mute;
    private float expressViewAcceptedWidth;
    private float expressViewAcceptedHeight;

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setExpressViewAcceptedWidth(float width) {
        this.expressViewAcceptedWidth = width;
    }

    public void setExpressViewAcceptedHeight(float height) {
        this.expressViewAcceptedHeight = height;
    }
}
