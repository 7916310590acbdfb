package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetSafeGuardPlanRequest;
import com.velravik.sdk.device.service.response.GetSafeGuardPlanResponse;

public class GetSafeGuardPlan extends BaseCmd<GetSafeGuardPlanRequest, GetSafeGuardPlanResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetSafeGuardPlanRequest request, GetSafeGuardPlanResponse response);
}
