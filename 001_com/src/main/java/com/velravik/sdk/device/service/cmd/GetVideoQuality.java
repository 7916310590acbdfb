package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetVideoQualityRequest;
import com.velravik.sdk.device.service.response.GetVideoQualityResponse;

public class GetVideoQuality extends BaseCmd<GetVideoQualityRequest, GetVideoQualityResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetVideoQualityRequest request, GetVideoQualityResponse response);
}
