package com.velravik.sdk.device.service.cmd.nvr;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.NvrSetChannelInfoRequest;

public class NvrSetChannelInfo extends BaseCmd<NvrSetChannelInfoRequest, BaseCmdResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, NvrSetChannelInfoRequest request, BaseCmdResponse response);
}
