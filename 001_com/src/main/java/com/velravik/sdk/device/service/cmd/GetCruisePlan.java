package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetCruisePlanRequest;
import com.velravik.sdk.device.service.response.GetCruisePlanResponse;

public class GetCruisePlan extends BaseCmd<GetCruisePlanRequest, GetCruisePlanResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetCruisePlanRequest request, GetCruisePlanResponse response);
}
