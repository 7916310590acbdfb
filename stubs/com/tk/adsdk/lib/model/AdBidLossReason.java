/* Stand-in for the TK (PTG) ad SDK (not served): loads no ad, reports no fill. */
package com.tk.adsdk.lib.model;

public class AdBidLossReason {
    private String lossCode;
    private String winAdnId;
    private int winPrice;

    public void setLossCode(String lossCode) {
        this.lossCode = lossCode;
    }

    public void setWinAdnId(String winAdnId) {
        this.winAdnId = winAdnId;
    }

    public void setWinPrice(int winPrice) {
        this.winPrice = winPrice;
    }
}
