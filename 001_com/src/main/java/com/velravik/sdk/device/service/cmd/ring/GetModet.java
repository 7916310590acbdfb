package com.velravik.sdk.device.service.cmd.ring;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetModetRequest;
import com.velravik.sdk.device.service.response.GetModetResponse;

public class GetModet extends BaseCmd<GetModetRequest, GetModetResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetModetRequest request, GetModetResponse response);
}
