package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetTimeRequest;
import com.velravik.sdk.device.service.response.GetTimeResponse;

public class GetTime extends BaseCmd<GetTimeRequest, GetTimeResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetTimeRequest request, GetTimeResponse response);
}
