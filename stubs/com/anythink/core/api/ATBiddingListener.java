/* Stand-in for the AnyThink (TopOn/Taku) mediation ad SDK (not served): loads no ad, reports no fill. */
package com.anythink.core.api;

public interface ATBiddingListener {
    void onC2SBidResult(ATBiddingResult result);

    void onC2SBiddingResultWithCache(ATBiddingResult result, BaseAd baseAd);
}
