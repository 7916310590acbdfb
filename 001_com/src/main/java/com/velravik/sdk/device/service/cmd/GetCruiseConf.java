package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetCruiseConfRequest;
import com.velravik.sdk.device.service.response.GetCruiseConfResponse;

public class GetCruiseConf extends BaseCmd<GetCruiseConfRequest, GetCruiseConfResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetCruiseConfRequest request, GetCruiseConfResponse response);
}
