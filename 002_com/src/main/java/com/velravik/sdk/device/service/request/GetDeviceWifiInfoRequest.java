/*
 * Requests a device's Wi-Fi info for one channel, which is fixed at construction because the class
 * has no setter.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class GetDeviceWifiInfoRequest extends BaseCmdRequest{

    int ch_no;

    public GetDeviceWifiInfoRequest(int ch_no) {
        this.ch_no = ch_no;
    }

}
