package com.velravik.sdk.device.service.cmd.nvr;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.NvrDelChannelRequest;
import com.velravik.sdk.device.service.response.NvrDelChannelResponse;

public class NvrDelChannel extends BaseCmd<NvrDelChannelRequest, NvrDelChannelResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, NvrDelChannelRequest request, NvrDelChannelResponse response);
}
