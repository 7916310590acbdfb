package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetShutdownConfRequest;
import com.velravik.sdk.device.service.response.GetShutdownConfResponse;

public class GetShutdownConf extends BaseCmd<GetShutdownConfRequest, GetShutdownConfResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetShutdownConfRequest request, GetShutdownConfResponse response);
}
