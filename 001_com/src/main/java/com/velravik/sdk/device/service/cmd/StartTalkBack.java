package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.StartTalkBackRequest;
import com.velravik.sdk.device.service.response.StartTalkBackResponse;

public class StartTalkBack extends BaseCmd<StartTalkBackRequest, StartTalkBackResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, StartTalkBackRequest request, StartTalkBackResponse response);
}
