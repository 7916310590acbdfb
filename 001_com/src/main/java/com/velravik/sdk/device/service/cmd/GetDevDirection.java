package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetDevDirectionRequest;
import com.velravik.sdk.device.service.response.GetDevDirectionResponse;

public class GetDevDirection extends BaseCmd<GetDevDirectionRequest, GetDevDirectionResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetDevDirectionRequest request, GetDevDirectionResponse response);
}
