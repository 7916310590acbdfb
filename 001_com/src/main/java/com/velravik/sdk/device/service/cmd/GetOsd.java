package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetOsdRequest;
import com.velravik.sdk.device.service.response.GetOsdResponse;

public class GetOsd extends BaseCmd<GetOsdRequest, GetOsdResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetOsdRequest request, GetOsdResponse response);
}
