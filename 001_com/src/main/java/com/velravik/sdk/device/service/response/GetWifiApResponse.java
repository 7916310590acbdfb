/*
 * Reply carrying access point entries: an int wifi_device value, an ApWifiInfo array and its
 * separately stored count. The accessors pass the array by reference, and toString prints it with
 * Arrays.toString, showing null when no array is set.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.ApWifiInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;

import java.util.Arrays;

public class GetWifiApResponse extends BaseCmdResponse {
    int wifi_device;
    /**
     * Not recomputed from wifi_list, so set it together with setWifi_list to keep the two in step.
     */
    int wifi_list_count;
    ApWifiInfo[] wifi_list;

    public int getWifi_device() {
        return wifi_device;
    }

    @Override
    public String toString() {
        return "GetWifiApResponse{" +
                "wifi_device=" + wifi_device +
                ", wifi_list_count=" + wifi_list_count +
                ", wifi_list=" + Arrays.toString(wifi_list) +
                '}';
    }

    public ApWifiInfo[] getWifi_list() {
        return wifi_list;
    }

    public int getWifi_list_count() {
        return wifi_list_count;
    }

    public void setWifi_device(int wifi_device) {
        this.wifi_device = wifi_device;
    }

    public void setWifi_list(ApWifiInfo[] wifi_list) {
        this.wifi_list = wifi_list;
    }

    public void setWifi_list_count(int wifi_list_count) {
        this.wifi_list_count = wifi_list_count;
    }
}
