/*
 * Carries a device's Wi-Fi connection details as a read-only result: the device's own WifiInfo,
 * plus an optional repeater WifiInfo whose presence is recorded in hasRepeaterWifiInfo. Neither
 * class has setters, so only code in this package can assign their package-private fields
 * directly. The outer toString embeds both WifiInfo strings and the inherited code field.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetDeviceWifiInfoResponse extends BaseCmdResponse {


    WifiInfo deviceWifiInfo;
    /**
     * Tells whether repeaterWifiInfo carries data; the flag and the object are separate fields,
     * and nothing in this class keeps them consistent.
     */
    boolean hasRepeaterWifiInfo;
    WifiInfo repeaterWifiInfo;

    public WifiInfo getDeviceWifiInfo() {
        return deviceWifiInfo;
    }

    public boolean isHasRepeaterWifiInfo() {
        return hasRepeaterWifiInfo;
    }

    public WifiInfo getRepeaterWifiInfo() {
        return repeaterWifiInfo;
    }

    @Override
    public String toString() {
        return "GetDeviceWifiInfoResponse{" +
                "deviceWifiInfo=" + deviceWifiInfo +
                ", hasRepeaterWifiInfo=" + hasRepeaterWifiInfo +
                ", repeaterWifiInfo=" + repeaterWifiInfo +
                ", code=" + code +
                '}';
    }

    public static class WifiInfo {

        String ssid;
        String bssid;
        String ipAddress;
        String subnetMask;
        int rssi;

        /**
         * Each DNS address is paired with its own presence flag, which is held separately from the
         * string.
         */
        boolean hasFirstDns;
        String firstDns;

        boolean hasSecondaryDns;
        String secondaryDns;

        public String getSsid() {
            return ssid;
        }

        public String getBssid() {
            return bssid;
        }

        public String getIpAddress() {
            return ipAddress;
        }

        public String getSubnetMask() {
            return subnetMask;
        }

        public int getRssi() {
            return rssi;
        }

        public boolean isHasFirstDns() {
            return hasFirstDns;
        }

        public String getFirstDns() {
            return firstDns;
        }

        public boolean isHasSecondaryDns() {
            return hasSecondaryDns;
        }

        public String getSecondaryDns() {
            return secondaryDns;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes, so a null field prints as 'null' inside
            // the quotes.
            return "WifiInfo{" +
                    "ssid='" + ssid + '\'' +
                    ", bssid='" + bssid + '\'' +
                    ", ipAddress='" + ipAddress + '\'' +
                    ", subnetMask='" + subnetMask + '\'' +
                    ", rssi=" + rssi +
                    ", hasFirstDns=" + hasFirstDns +
                    ", firstDns='" + firstDns + '\'' +
                    ", hasSecondaryDns=" + hasSecondaryDns +
                    ", secondaryDns='" + secondaryDns + '\'' +
                    '}';
        }
    }


}
