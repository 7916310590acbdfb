/* Stand-in for the PTG ad SDK (not served): loads no ad, reports no fill. */
package com.ptg.adsdk.lib.interf;

import java.util.List;

/** Privacy switches the host app may override; the defaults allow everything and supply nothing. */
public abstract class PtgCustomController {
    public boolean isAllowSDKObtainOaId() {
        return true;
    }

    public String getMediaDeviceOaId() {
        return null;
    }

    public boolean isAllowSDKObtainIp() {
        return true;
    }

    public boolean isAllowSDKObtainMacAddress() {
        return true;
    }

    public String getMediaMacAddress() {
        return null;
    }

    public boolean isAllowSDKObtainAndroidId() {
        return true;
    }

    public String getMediaAndroidId() {
        return null;
    }

    public boolean isAllowSDKObtainPhoneInfo() {
        return true;
    }

    public boolean isCanUseCarrier() {
        return true;
    }

    public String getMediaDeviceImei() {
        return null;
    }

    public boolean isAllowSDKObtainWriteExternal() {
        return true;
    }

    public boolean isAllowSDKInstallList() {
        return true;
    }

    public List<String> getMediaInstalledPackages() {
        return null;
    }

    public boolean isAllowSDKObtainLocation() {
        return true;
    }

    public String getAliBoot() {
        return null;
    }

    public String getAliUpdate() {
        return null;
    }

    public int getPersonalizedState() {
        return 0;
    }

    public boolean isAllowSDKObtainWifiState() {
        return true;
    }

    public boolean getProgrammaticRecommendState() {
        return true;
    }
}
