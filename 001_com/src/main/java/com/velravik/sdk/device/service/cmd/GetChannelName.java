package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetChannelNameRequest;
import com.velravik.sdk.device.service.response.GetChannelNameResponse;

public class GetChannelName extends BaseCmd<GetChannelNameRequest, GetChannelNameResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetChannelNameRequest request, GetChannelNameResponse response);
}
