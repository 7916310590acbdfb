package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetDevStatusRequest;
import com.velravik.sdk.device.service.response.GetDevStatusResponse;

public class GetDevStatus extends BaseCmd<GetDevStatusRequest, GetDevStatusResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetDevStatusRequest request, GetDevStatusResponse response);
}
