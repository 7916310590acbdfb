/* Stand-in for the BeiZi ad SDK (not served): loads no ad, reports no fill. */
package com.beizi.fusion;

import com.beizi.ad.model.BeiZiLocation;

/** Privacy hooks the app may override; the defaults allow everything and supply nothing. */
public abstract class BeiZiCustomController {
    public boolean forbidSensor() {
        return false;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public BeiZiLocation getLocation() {
        return null;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public String getAndroidId() {
        return null;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public String getDevOaid() {
        return null;
    }
}
