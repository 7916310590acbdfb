package com.velravik.sdk.device.service.cmd.smarthome;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetSensorStatusRequest;
import com.velravik.sdk.device.service.response.GetSensorStatusResponse;

public class GetSensorStatus extends BaseCmd<GetSensorStatusRequest, GetSensorStatusResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetSensorStatusRequest request, GetSensorStatusResponse response);
}
