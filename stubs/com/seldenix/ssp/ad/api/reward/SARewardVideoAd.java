/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.api.reward;

public interface SARewardVideoAd {
    String getECPM();

    void setRewardVideoAdInteractionListener(SARewardVideoAdInteractionListener listener);

    void destroy();
}
