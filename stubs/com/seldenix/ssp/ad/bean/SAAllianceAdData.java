/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.bean;

public class SAAllianceAdData {
    private Material material;
    private int verifyWithServer, rdirection, rewardTime;
    private String price, styleId;

    public Material getMaterial() {
        return material;
    }

    public int getVerifyWithServer() {
        return verifyWithServer;
    }

    public int getRdirection() {
        return rdirection;
    }

    public int getRewardTime() {
        return rewardTime;
    }

    public String getPrice() {
        return price;
    }

    public String getStyleId() {
        return styleId;
    }
}
