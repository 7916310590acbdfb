/* Stand-in for the AnyThink (TopOn/Taku) mediation ad SDK (not served): loads no ad, reports no fill. */
package com.anythink.core.api;

public class ATDeviceUtils {
    public static String getOaid() {
        return ATSDK.userDeviceInfo != null ? ATSDK.userDeviceInfo.devOaid : "";
    }
}
