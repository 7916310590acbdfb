package com.velravik.sdk.device.service.cmd.liyun;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetSecKeyRequest;

public class SetSecKey extends BaseCmd<SetSecKeyRequest, BaseCmdResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, SetSecKeyRequest request, BaseCmdResponse response);
}
