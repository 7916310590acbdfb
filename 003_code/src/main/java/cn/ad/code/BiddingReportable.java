package cn.ad.code;

import java.util.Map;

/**
 * An ad that is told whether it won the auction, with the prices of the round.
 */
public interface BiddingReportable {
    void reportBiddingSuccess(Map<String, Object> params);

    void reportBiddingFail(Map<String, Object> params);
}
