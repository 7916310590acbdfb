/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.api.expressfeed;

public interface SAExpressFeedAd {
    String getECPM();

    void setExpressFeedAdInteractionListener(SAExpressFeedAdInteractionListener listener);

    void render();

    void destroy();
}
