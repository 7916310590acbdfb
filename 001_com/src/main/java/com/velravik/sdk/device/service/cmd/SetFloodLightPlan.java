package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetFloodLightPlanRequest;

public class SetFloodLightPlan extends BaseCmd<SetFloodLightPlanRequest, BaseCmdResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, SetFloodLightPlanRequest request, BaseCmdResponse response);
}
