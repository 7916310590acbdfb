package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetPlayRecordSpeedRequest;

public class SetPlayRecordSpeed extends BaseCmd<SetPlayRecordSpeedRequest, BaseCmdResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, SetPlayRecordSpeedRequest request, BaseCmdResponse response);
}
