/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.api.bean;

public class CommonFeedBackBean {
    private int adnId;
    private long price;
    private String adSource;

    public int getAdnId() {
        return adnId;
    }

    public long getPrice() {
        return price;
    }

    public String getAdSource() {
        return adSource;
    }
}
