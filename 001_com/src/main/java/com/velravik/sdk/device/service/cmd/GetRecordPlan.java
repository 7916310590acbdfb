package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetRecordPlanRequest;
import com.velravik.sdk.device.service.response.GetRecordPlanResponse;

public class GetRecordPlan extends BaseCmd<GetRecordPlanRequest, GetRecordPlanResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetRecordPlanRequest request, GetRecordPlanResponse response);
}
