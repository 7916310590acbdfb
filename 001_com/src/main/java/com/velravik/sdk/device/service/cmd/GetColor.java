package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetColorRequest;
import com.velravik.sdk.device.service.response.GetColorResponse;

public class GetColor extends BaseCmd<GetColorRequest, GetColorResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetColorRequest request, GetColorResponse response);
}
