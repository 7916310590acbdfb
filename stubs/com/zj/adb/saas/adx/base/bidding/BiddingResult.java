/* Stand-in for the ZJ ad SDK (not served): loads no ad, reports no fill. */
package com.zj.adb.saas.adx.base.bidding;

public interface BiddingResult {
    void biddingResult(boolean isWin, int price, int secondPrice, int adnId, BiddingFailedReason reason);
}
