package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.StartVideoRequest;
import com.velravik.sdk.device.service.response.StartVideoResponse;

public class StartVideo extends BaseCmd<StartVideoRequest, StartVideoResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, StartVideoRequest request, StartVideoResponse response);
}
