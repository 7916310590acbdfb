/* Stand-in for the AdScope AMPS ad SDK (not served): loads no ad, reports no fill. */
package xyz.adscope.amps.inner;

public interface AMPSAdBiddingListener {
    void onC2SBiddingSuccess(int ecpm);
}
