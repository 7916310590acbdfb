package com.velravik.sdk.device.service.cmd.flight;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetWayPointRequest;
import com.velravik.sdk.device.service.response.GetWayPointResponse;

public class GetWayPoint extends BaseCmd<GetWayPointRequest, GetWayPointResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetWayPointRequest request, GetWayPointResponse response);
}
