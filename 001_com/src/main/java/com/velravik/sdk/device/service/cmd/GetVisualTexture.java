package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetVisualTextureRequest;
import com.velravik.sdk.device.service.response.GetVisualTextureResponse;

public class GetVisualTexture extends BaseCmd<GetVisualTextureRequest, GetVisualTextureResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetVisualTextureRequest request, GetVisualTextureResponse response);
}
