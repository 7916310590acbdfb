package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.SetGarageDoorOpenerModeRequest;
import com.velravik.sdk.device.service.response.SetGarageDoorOpenerModeResponse;

public class SetGarageDoorOpenerMode extends BaseCmd<SetGarageDoorOpenerModeRequest, SetGarageDoorOpenerModeResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, SetGarageDoorOpenerModeRequest request, SetGarageDoorOpenerModeResponse response);
}
