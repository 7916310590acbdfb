package com.velravik.sdk.device.service.cmd.nvr;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.NvrAddChannelRequest;
import com.velravik.sdk.device.service.response.NvrAddChannelResponse;

public class NvrAddChannel extends BaseCmd<NvrAddChannelRequest, NvrAddChannelResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, NvrAddChannelRequest request, NvrAddChannelResponse response);
}
