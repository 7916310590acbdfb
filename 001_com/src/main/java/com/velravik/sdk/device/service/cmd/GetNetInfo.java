package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetNetInfoRequest;
import com.velravik.sdk.device.service.response.GetNetInfoResponse;

public class GetNetInfo extends BaseCmd<GetNetInfoRequest, GetNetInfoResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetNetInfoRequest request, GetNetInfoResponse response);
}
