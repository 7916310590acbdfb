package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetWeldeBexStatusRequest;
import com.velravik.sdk.device.service.response.GetWeldeBexStatusResponse;

public class GetWeldeBexStatus extends BaseCmd<GetWeldeBexStatusRequest, GetWeldeBexStatusResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetWeldeBexStatusRequest request, GetWeldeBexStatusResponse response);
}
