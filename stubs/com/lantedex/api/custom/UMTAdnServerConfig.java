/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.api.custom;

import com.lantedex.api.nano.ADPC;

/** What the server tells one ADN adapter about one slot. */
public class UMTAdnServerConfig {
    public String adnSlotId, adnAppId, serverCustomConfig;
    private int biddingType, renderType, tolerateTimeOut;
    private long bidFloorPrice;
    private ADPC adpc;

    public String getAdnSlotId() {
        return adnSlotId;
    }

    public String getAdnAppId() {
        return adnAppId;
    }

    public String getServerCustomConfig() {
        return serverCustomConfig;
    }

    /** 1 = client bidding. */
    public int getBiddingType() {
        return biddingType;
    }

    /** 2 = self render. */
    public int getRenderType() {
        return renderType;
    }

    public int getTolerateTimeOut() {
        return tolerateTimeOut;
    }

    public long getBidFloorPrice() {
        return bidFloorPrice;
    }

    public ADPC getAdpc() {
        return adpc;
    }
}
