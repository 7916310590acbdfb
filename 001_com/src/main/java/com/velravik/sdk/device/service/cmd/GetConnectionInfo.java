package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdRequest;
import com.velravik.sdk.device.service.response.GetConnecitonInfoResponse;

public class GetConnectionInfo extends BaseCmd<BaseCmdRequest, GetConnecitonInfoResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, BaseCmdRequest request, GetConnecitonInfoResponse response);
}
