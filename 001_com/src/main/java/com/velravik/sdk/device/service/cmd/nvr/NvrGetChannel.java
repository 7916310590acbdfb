package com.velravik.sdk.device.service.cmd.nvr;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.NvrGetChannelsRequest;
import com.velravik.sdk.device.service.response.NvrGetChannelsResponse;

public class NvrGetChannel extends BaseCmd<NvrGetChannelsRequest, NvrGetChannelsResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, NvrGetChannelsRequest request, NvrGetChannelsResponse response);
}
