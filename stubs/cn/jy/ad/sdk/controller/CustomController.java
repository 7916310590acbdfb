/* Stand-in for the JY ad SDK (not served): loads no ad, reports no fill. */
package cn.jy.ad.sdk.controller;

import java.util.List;

/** Privacy hooks the app may override; the defaults allow everything and supply nothing. */
public abstract class CustomController {
    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getImei() {
        return null;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public String getOaid() {
        return null;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public String getAndroidId() {
        return null;
    }

    public boolean isCanUseNetworkState() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUsePermissionRecordAudio() {
        return true;
    }

    public boolean isCanUseSensorManager() {
        return true;
    }

    public boolean isCanUseStoragePermission() {
        return true;
    }

    public String getMacAddress() {
        return null;
    }

    public String getIp() {
        return null;
    }

    public List<String> getInstalledPackages() {
        return null;
    }
}
