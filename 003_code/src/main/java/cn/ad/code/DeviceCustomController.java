/*
 * Adapts the JD ad SDK's device hooks to DeviceInfoHelper, reading IMEI, phone-state permission,
 * OAID and IP through AppContextHolder.context. No location is reported, and both location and IP
 * use are declined.
 */
package cn.ad.code;

import com.jd.ad.sdk.JadLocation;
import com.jd.ad.sdk.widget.JadCustomController;

public class DeviceCustomController extends JadCustomController {
    public String getDevImei() {
        return DeviceInfoHelper.getImei(AppContextHolder.context);
    }

    public boolean isCanUsePhoneState() {
        return DeviceInfoHelper.canUsePhoneState();
    }

    public String getOaid() {
        return DeviceInfoHelper.getOaidOrDefault(AppContextHolder.context);
    }

    public JadLocation getJadLocation() {
        return null;
    }

    public boolean isCanUseLocation() {
        return false;
    }

    public boolean isCanUseIP() {
        return false;
    }

    public String getIp() {
        return DeviceInfoHelper.getIp(AppContextHolder.context);
    }
}
