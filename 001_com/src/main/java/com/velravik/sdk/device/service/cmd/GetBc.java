package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetBcRequest;
import com.velravik.sdk.device.service.response.GetBcResponse;

public class GetBc extends BaseCmd<GetBcRequest, GetBcResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetBcRequest request, GetBcResponse response);
}
