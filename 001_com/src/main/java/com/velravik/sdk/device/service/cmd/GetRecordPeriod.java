package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetRecordPeriodRequest;
import com.velravik.sdk.device.service.response.GetRecordPeriodResponse;

public class GetRecordPeriod extends BaseCmd<GetRecordPeriodRequest, GetRecordPeriodResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetRecordPeriodRequest request, GetRecordPeriodResponse response);
}
