package com.garviza.app.ui.adddevice.entity;

import java.io.Serializable;

/**
 * Wi-Fi network given to a device being added: name, password and security capabilities.
 */
public class WifiInfoEntity implements Serializable {
    private final String ssid;
    private final String password;
    private final String capabilities;

    public WifiInfoEntity(String ssid, String password, String capabilities) {
        this.ssid = ssid;
        this.password = password;
        this.capabilities = capabilities;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }

    public String getCapabilities() {
        return capabilities;
    }
}
