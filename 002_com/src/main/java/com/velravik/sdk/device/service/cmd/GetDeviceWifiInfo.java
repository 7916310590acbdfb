/*
 * Command that reads the device's Wi-Fi information; call is native, takes device info and a
 * GetDeviceWifiInfoRequest, fills a GetDeviceWifiInfoResponse and returns an int.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetDeviceWifiInfoRequest;
import com.velravik.sdk.device.service.response.GetDeviceWifiInfoResponse;

public class GetDeviceWifiInfo  extends BaseCmd<GetDeviceWifiInfoRequest, GetDeviceWifiInfoResponse> {
    @Override
    public native int call(final CmdDeviceInfo deviceInfo, final GetDeviceWifiInfoRequest request, final GetDeviceWifiInfoResponse response);
}
