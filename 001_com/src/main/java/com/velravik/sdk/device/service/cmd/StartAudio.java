package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.StartAudioRequest;
import com.velravik.sdk.device.service.response.StartAudioResponse;

public class StartAudio extends BaseCmd<StartAudioRequest, StartAudioResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, StartAudioRequest request, StartAudioResponse response);
}
