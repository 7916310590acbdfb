package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetPtzCalibStatusRequest;
import com.velravik.sdk.device.service.response.GetPtzCalibStatusResponse;

public class GetPtzCalibStatus extends BaseCmd<GetPtzCalibStatusRequest, GetPtzCalibStatusResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetPtzCalibStatusRequest request, GetPtzCalibStatusResponse response);
}
