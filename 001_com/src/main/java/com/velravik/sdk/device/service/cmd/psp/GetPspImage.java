package com.velravik.sdk.device.service.cmd.psp;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetPspImageRequest;
import com.velravik.sdk.device.service.response.GetPspImageResponse;

public class GetPspImage extends BaseCmd<GetPspImageRequest, GetPspImageResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetPspImageRequest request, GetPspImageResponse response);
}
