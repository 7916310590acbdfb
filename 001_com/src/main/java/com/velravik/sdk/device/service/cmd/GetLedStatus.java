package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetLedStatusRequest;
import com.velravik.sdk.device.service.response.GetLedStatusResponse;

public class GetLedStatus extends BaseCmd<GetLedStatusRequest, GetLedStatusResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetLedStatusRequest request, GetLedStatusResponse response);
}
