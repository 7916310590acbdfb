package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.SetVideoRequest;
import com.velravik.sdk.device.service.response.SetVideoResponse;

public class SetVideo extends BaseCmd<SetVideoRequest, SetVideoResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, SetVideoRequest request, SetVideoResponse response);
}
