package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetAlarmRequest;
import com.velravik.sdk.device.service.response.GetAlarmResponse;

public class GetAlarm extends BaseCmd<GetAlarmRequest, GetAlarmResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetAlarmRequest request, GetAlarmResponse response);
}
