package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetWarningToneStatusRequest;
import com.velravik.sdk.device.service.response.GetWarningToneStatusResponse;

public class GetWarningToneStatus extends BaseCmd<GetWarningToneStatusRequest, GetWarningToneStatusResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetWarningToneStatusRequest request, GetWarningToneStatusResponse response);
}
