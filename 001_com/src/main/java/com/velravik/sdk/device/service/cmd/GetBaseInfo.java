package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetBaseInfoRequest;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;

public class GetBaseInfo extends BaseCmd<GetBaseInfoRequest, GetBaseInfoResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetBaseInfoRequest request, GetBaseInfoResponse response);
}
