package com.velravik.sdk.device.service.cmd.psp;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetLayoutRequest;
import com.velravik.sdk.device.service.response.GetLayoutResponse;

public class GetLayout extends BaseCmd<GetLayoutRequest, GetLayoutResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetLayoutRequest request, GetLayoutResponse response);
}
