/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.api.init;

import java.util.List;

/** What the app lets the ad networks read; apps override single answers. Defaults allow all, supply nothing. */
public class UMTPrivacyConfig {
    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public boolean isCanUseMacAddress() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean canReadInstalledPackages() {
        return true;
    }

    public boolean canPersonalRecommend() {
        return true;
    }

    public boolean isProgrammaticRecommend() {
        return true;
    }

    public String getDevImei() {
        return null;
    }

    public String getAndroidId() {
        return null;
    }

    public String getDevOaid() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }

    public List<String> getAppList() {
        return null;
    }
}
