package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetFloodLightConfigureRequest;

public class SetFloodLightConfigure extends BaseCmd<SetFloodLightConfigureRequest, BaseCmdResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, SetFloodLightConfigureRequest request, BaseCmdResponse response);
}
