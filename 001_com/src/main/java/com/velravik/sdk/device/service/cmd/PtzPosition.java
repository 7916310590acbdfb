package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.PtzPositionRequest;
import com.velravik.sdk.device.service.response.PtzPositionResponse;

public class PtzPosition extends BaseCmd<PtzPositionRequest, PtzPositionResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, PtzPositionRequest request, PtzPositionResponse response);
}
