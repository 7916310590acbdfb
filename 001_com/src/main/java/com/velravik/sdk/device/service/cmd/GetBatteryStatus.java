package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetBatteryStatusRequest;
import com.velravik.sdk.device.service.response.GetBatteryStatusResponse;

public class GetBatteryStatus extends BaseCmd<GetBatteryStatusRequest, GetBatteryStatusResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetBatteryStatusRequest request, GetBatteryStatusResponse response);
}
