package com.velravik.sdk.device.service.cmd.flight;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetWayPointRequest;

public class SetWayPoint extends BaseCmd<SetWayPointRequest, BaseCmdResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, SetWayPointRequest request, BaseCmdResponse response);
}
