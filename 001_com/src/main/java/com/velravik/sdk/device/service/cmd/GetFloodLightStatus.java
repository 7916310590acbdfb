package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetFloodLightRequest;
import com.velravik.sdk.device.service.response.GetFloodLightResponse;

public class GetFloodLightStatus extends BaseCmd<GetFloodLightRequest, GetFloodLightResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetFloodLightRequest request, GetFloodLightResponse response);
}
