/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.api.bean;

import java.util.Map;

/** The bidding outcome the SDK hands an ADN after an auction. */
public class BiddingFeedBackBean {
    private CommonFeedBackBean succBean, failBean;
    private int lossType;
    private long floorPrice;
    private Map<String, String> extraMap;

    public CommonFeedBackBean getSuccBean() {
        return succBean;
    }

    public CommonFeedBackBean getFailBean() {
        return failBean;
    }

    public int getLossType() {
        return lossType;
    }

    public long getFloorPrice() {
        return floorPrice;
    }

    public Map<String, String> getExtraMap() {
        return extraMap;
    }
}
