package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetNorleZoStatusRequest;
import com.velravik.sdk.device.service.response.GetNorleZoStatusResponse;

public class GetNorleZoStatus extends BaseCmd<GetNorleZoStatusRequest, GetNorleZoStatusResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetNorleZoStatusRequest request, GetNorleZoStatusResponse response);
}
