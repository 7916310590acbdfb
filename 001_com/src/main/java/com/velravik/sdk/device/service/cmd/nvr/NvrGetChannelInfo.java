package com.velravik.sdk.device.service.cmd.nvr;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.NvrGetChannelInfoRequest;
import com.velravik.sdk.device.service.response.NvrGetChannelInfoResponse;

public class NvrGetChannelInfo extends BaseCmd<NvrGetChannelInfoRequest, NvrGetChannelInfoResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, NvrGetChannelInfoRequest request, NvrGetChannelInfoResponse response);
}
