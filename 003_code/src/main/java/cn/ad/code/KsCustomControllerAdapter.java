/*
 * Answers KsCustomController's questions about device data and permissions. Most answers come from
 * DeviceInfoHelper, which receives the application context held by AppContextHolder. Reading
 * installed packages, location and OAID is reported as not allowed, and both location getters
 * return null. MAC, network state, phone state, sensors and storage are allowed only when the
 * matching DeviceInfoHelper check passes.
 */
package cn.ad.code;

import android.location.Location;

import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.KsLocation;

import java.util.List;

public class KsCustomControllerAdapter extends KsCustomController {

    /**
     * The list is still built here even though canReadInstalledPackages returns false.
     */
    public List<String> getInstalledPackages() {
        return DeviceInfoHelper.getInstalledPackages();
    }

    public boolean canReadInstalledPackages() {
        return false;
    }

    public Location getLocation()
    {
        return null;
    }

    public KsLocation getKsLocation() {
        return null;
    }

    public boolean canReadLocation() {
        return false;
    }

    public String getMacAddress() {
        return DeviceInfoHelper.getMacAddress(AppContextHolder.context);
    }

    public boolean canUseMacAddress() {
        // MAC address use depends on the Wi-Fi state check, not on a MAC-specific one.
        return DeviceInfoHelper.canUseWifiState();
    }

    public boolean canUseNetworkState() {
        return DeviceInfoHelper.canUseNetworkState();
    }

    public String getImei() {
        return DeviceInfoHelper.getImei(AppContextHolder.context);
    }

    public boolean canUsePhoneState() {
        return DeviceInfoHelper.canUsePhoneState();
    }

    public boolean canUseOaid() {
        return false;
    }

    public String getOaid() {
        return DeviceInfoHelper.getOaidOrDefault(AppContextHolder.context);
    }

    public String getAndroidId() {
        return DeviceInfoHelper.getAndroidId(AppContextHolder.context);
    }

    public boolean canUseSensorManager() {
        // Sensor use is allowed only when DeviceInfoHelper.canUseAllGroups passes.
        return DeviceInfoHelper.canUseAllGroups();
    }

    public boolean canUseStoragePermission() {
        return DeviceInfoHelper.canUseStoragePermission();
    }
}
