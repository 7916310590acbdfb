package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetSdcStatusRequest;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;

public class GetSdcStatus extends BaseCmd<GetSdcStatusRequest, GetSdcStatusResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetSdcStatusRequest request, GetSdcStatusResponse response);
}
