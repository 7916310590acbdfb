/* Stand-in for the Milavex ad SDK (not served): loads no ad, reports no fill. */
package com.milavex.sdk.api;

import android.location.Location;

import java.util.List;

/** Privacy hooks the app may override; the defaults allow everything and supply nothing. */
public abstract class CustomController {
    public boolean canReadLocation() {
        return true;
    }

    public boolean canUsePhoneState() {
        return true;
    }

    public boolean canUseWifiState() {
        return true;
    }

    public boolean canUseAndroidId() {
        return true;
    }

    public Location getLocation() {
        return null;
    }

    public String getImei() {
        return null;
    }

    public String getAndroidId() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }

    public List<String> getInstallPackages() {
        return null;
    }
}
