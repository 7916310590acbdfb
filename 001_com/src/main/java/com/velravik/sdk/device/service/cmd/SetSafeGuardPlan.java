package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetSafeGuardPlanRequest;

public class SetSafeGuardPlan extends BaseCmd<SetSafeGuardPlanRequest, BaseCmdResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, SetSafeGuardPlanRequest request, BaseCmdResponse response);
}
