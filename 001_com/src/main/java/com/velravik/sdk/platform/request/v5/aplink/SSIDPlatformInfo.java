/*
 * Holds one SSID and its provider code, the element type of the SSID info request's list.
 */
package com.velravik.sdk.platform.request.v5.aplink;

public class SSIDPlatformInfo {
    String ssid;
    int ssid_provider;
    public SSIDPlatformInfo(String ssid, int ssid_provider) {
        this.ssid = ssid;
        this.ssid_provider = ssid_provider;
    }
}
