package com.velravik.sdk.device.service.cmd.smarthome;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.SetEventLinkRequest;
import com.velravik.sdk.device.service.response.SetEventLinkResponse;

public class SetEventLink extends BaseCmd<SetEventLinkRequest, SetEventLinkResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, SetEventLinkRequest request, SetEventLinkResponse response);
}
