package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetFloodLightPlanRequest;
import com.velravik.sdk.device.service.response.GetFloodLightPlanResponse;

public class GetFloodLightPlan extends BaseCmd<GetFloodLightPlanRequest, GetFloodLightPlanResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetFloodLightPlanRequest request, GetFloodLightPlanResponse response);
}
