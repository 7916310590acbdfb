package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetWeldeBexStatusRequest;

public class SetWeldeBexStatus extends BaseCmd<SetWeldeBexStatusRequest, BaseCmdResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, SetWeldeBexStatusRequest request, BaseCmdResponse response);
}
