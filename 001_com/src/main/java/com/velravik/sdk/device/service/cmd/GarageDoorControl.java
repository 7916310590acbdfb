package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GarageDoorControlRequest;
import com.velravik.sdk.device.service.response.GarageDoorControlResponse;

public class GarageDoorControl extends BaseCmd<GarageDoorControlRequest, GarageDoorControlResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GarageDoorControlRequest request, GarageDoorControlResponse response);
}
