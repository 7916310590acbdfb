/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.api.expressfeed;

import java.util.List;

public interface SAExpressFeedAdLoadListener {
    void onExpressFeedAdLoad(List<SAExpressFeedAd> ads);

    void onResourceLoad();

    void onError(int code, String msg);
}
