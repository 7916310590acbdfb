package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetFloodLightConfigureRequest;
import com.velravik.sdk.device.service.response.GetFloodLightConfigureResponse;

public class GetFloodLightConfigure extends BaseCmd<GetFloodLightConfigureRequest, GetFloodLightConfigureResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetFloodLightConfigureRequest request, GetFloodLightConfigureResponse response);
}
