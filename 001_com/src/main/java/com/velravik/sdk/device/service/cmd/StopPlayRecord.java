package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.StopPlayRecordRequest;

public class StopPlayRecord extends BaseCmd<StopPlayRecordRequest, BaseCmdResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, StopPlayRecordRequest request, BaseCmdResponse response);
}
