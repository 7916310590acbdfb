package com.velravik.sdk.device.service.cmd.psp;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetPSPRequest;
import com.velravik.sdk.device.service.response.GetPSPResponse;

public class GetPSP extends BaseCmd<GetPSPRequest, GetPSPResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetPSPRequest request, GetPSPResponse response);
}
