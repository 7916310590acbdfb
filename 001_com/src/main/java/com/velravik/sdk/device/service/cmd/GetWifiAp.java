package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetWifiApRequest;
import com.velravik.sdk.device.service.response.GetWifiApResponse;

public class GetWifiAp extends BaseCmd<GetWifiApRequest, GetWifiApResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetWifiApRequest request, GetWifiApResponse response);
}
