package com.velravik.sdk.device.service.cmd.ring;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetMotimePlanRequest;
import com.velravik.sdk.device.service.response.GetMotimePlanResponse;

public class GetMotimePlan extends BaseCmd<GetMotimePlanRequest, GetMotimePlanResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetMotimePlanRequest request, GetMotimePlanResponse response);
}
