/* Stand-in for the AdScope AMPS ad SDK (not served): loads no ad, reports no fill. */
package xyz.adscope.amps.base;

public class AMPSBidResult {
    private final int ecpm;

    public AMPSBidResult(int ecpm) {
        this.ecpm = ecpm;
    }

    public int getEcpm() {
        return ecpm;
    }
}
