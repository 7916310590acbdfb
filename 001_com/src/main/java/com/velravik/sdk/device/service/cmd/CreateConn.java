package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.CreateConnRequest;

public class CreateConn extends BaseCmd<CreateConnRequest, BaseCmdResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, CreateConnRequest request, BaseCmdResponse response);
}
