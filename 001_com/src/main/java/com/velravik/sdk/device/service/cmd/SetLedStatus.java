package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.SetLedStatusRequest;
import com.velravik.sdk.device.service.response.SetLedStatusResponse;

public class SetLedStatus extends BaseCmd<SetLedStatusRequest, SetLedStatusResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, SetLedStatusRequest request, SetLedStatusResponse response);
}
