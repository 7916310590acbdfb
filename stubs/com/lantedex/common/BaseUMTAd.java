/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.common;

import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.base.bean.AdnInfo;

import java.util.Map;

/** What a loaded ad offers its app: bidding results, validity, info, destroy. */
public abstract class BaseUMTAd {
    public abstract void notifyBiddingWin(Map<String, String> winBiddingMap);

    public abstract void notifyBiddingLoss(Map<String, String> loseBiddingMap);

    public abstract void destroy();

    public abstract AdnReadyStatus isValid();

    public abstract AdnInfo getAdnInfo();

    public abstract String getRequestId();
}
