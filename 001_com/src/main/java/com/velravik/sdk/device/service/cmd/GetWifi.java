package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetWifiRequest;
import com.velravik.sdk.device.service.response.GetWifiResponse;

public class GetWifi extends BaseCmd<GetWifiRequest, GetWifiResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetWifiRequest request, GetWifiResponse response);
}
