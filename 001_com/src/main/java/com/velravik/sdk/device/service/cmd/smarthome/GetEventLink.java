package com.velravik.sdk.device.service.cmd.smarthome;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetEventLinkRequest;
import com.velravik.sdk.device.service.response.GetEventLinkResponse;

public class GetEventLink extends BaseCmd<GetEventLinkRequest, GetEventLinkResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetEventLinkRequest request, GetEventLinkResponse response);
}
