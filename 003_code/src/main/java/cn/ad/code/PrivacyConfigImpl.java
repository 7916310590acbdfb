/*
 * Supplies privacy answers to the GM mediation SDK. Location access, OAID use and the app-list
 * flag are fixed to no or null. The other permission checks and identifiers come from
 * DeviceInfoHelper, using the shared app context where needed.
 */
package cn.ad.code;

import android.location.Location;

import com.bytedance.msdk.api.v2.GMLocation;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;

import java.util.List;

public class PrivacyConfigImpl extends GMPrivacyConfig {
    @Override
    public GMLocation getTTLocation() {
        return null;
    }

    @Override
    public boolean isCanUseLocation() {
        return false;
    }

    @Override
    public boolean isCanUseOaid() {
        return false;
    }

    @Override
    public boolean isLimitPersonalAds() {
        return AppContextHolder.isLimitPersonalAds();
    }

    @Override
    public boolean isCanUsePhoneState() {
        return DeviceInfoHelper.canUsePhoneState();
    }

    @Override
    public boolean isCanUseWifiState() {
        return DeviceInfoHelper.canUseWifiState();
    }

    @Override
    public boolean isCanUseWriteExternal() {
        return DeviceInfoHelper.canUseStoragePermission();
    }

    @Override
    public String getDevOaid() {
        return DeviceInfoHelper.getOaidOrDefault(AppContextHolder.context);
    }

    @Override
    public Location getLocation() {
        return null;
    }

    @Override
    public boolean isCanUseAndroidId() {
        return DeviceInfoHelper.canUseAndroidId();
    }

    @Override
    public String getAndroidId() {
        return DeviceInfoHelper.getAndroidId(AppContextHolder.context);
    }

    @Override
    public boolean isCanUseMacAddress() {
        // The MAC address check reuses the Wi-Fi state check.
        return DeviceInfoHelper.canUseWifiState();
    }

    @Override
    public String getMacAddress() {
        return DeviceInfoHelper.getMacAddress(AppContextHolder.context);
    }

    @Override
    public String getDevImei() {
        return DeviceInfoHelper.getImei(AppContextHolder.context);
    }

    @Override
    public boolean appList() {
        // Answers false whatever getAppList returns; getAppList still returns DeviceInfoHelper's
        // package list when called.
        return false;
    }

    @Override
    public List<String> getAppList() {
        return DeviceInfoHelper.getInstalledPackages();
    }
}
