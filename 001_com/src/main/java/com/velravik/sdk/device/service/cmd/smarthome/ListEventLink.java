package com.velravik.sdk.device.service.cmd.smarthome;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.ListEventLinkRequest;
import com.velravik.sdk.device.service.response.ListEventLinkResponse;

public class ListEventLink extends BaseCmd<ListEventLinkRequest, ListEventLinkResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, ListEventLinkRequest request, ListEventLinkResponse response);
}
