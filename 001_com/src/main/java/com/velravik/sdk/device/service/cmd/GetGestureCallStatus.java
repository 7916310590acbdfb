package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetGestureCallStatusRequest;
import com.velravik.sdk.device.service.response.GetGestureCallStatusResponse;

public class GetGestureCallStatus extends BaseCmd<GetGestureCallStatusRequest, GetGestureCallStatusResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetGestureCallStatusRequest request, GetGestureCallStatusResponse response);
}
