/*
 * Mutable bundle of the values for one pairing attempt: a config type, the network's SSID and
 * BSSID, its password and a check code.
 */
package com.garviza.app.ui.adddevice.entity;

public class PairingEntity {
    /**
     * Defaults to 0 when the empty constructor is used; the string fields default to null.
     */
    private int configType;
    private String ssid;
    private String bssid;
    private String password;
    private String checkCode;

    public PairingEntity() {
    }

    /**
     * Assigns through the setters, so each argument is stored as given, nulls included.
     */
    public PairingEntity(int configType, String ssid, String bssid, String password, String checkCode) {
        setConfigType(configType);
        setSsid(ssid);
        setBssid(bssid);
        setPassword(password);
        setCheckCode(checkCode);
    }

    public String getBssid() {
        return bssid;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public int getConfigType() {
        return configType;
    }

    public String getPassword() {
        return password;
    }

    public String getSsid() {
        return ssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setConfigType(int configType) {
        this.configType = configType;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
