package com.velravik.sdk.device.service.cmd.liyun;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetSecKeyRequest;
import com.velravik.sdk.device.service.response.GetSecKeyResponse;

public class GetSecKey extends BaseCmd<GetSecKeyRequest, GetSecKeyResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetSecKeyRequest request, GetSecKeyResponse response);
}
