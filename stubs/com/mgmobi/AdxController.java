/* Stand-in for the MgMobi (MGX) ad SDK (not served): loads no ad, reports no fill. */
package com.mgmobi;

/** Privacy hooks the app may override; the defaults allow everything and supply nothing. */
public abstract class AdxController {
    public boolean isCanUseOaid() {
        return true;
    }

    public String getDevOaid() {
        return null;
    }

    public boolean isLimitPersonalizedAd() {
        return false;
    }
}
