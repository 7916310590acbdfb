package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetPowerFreqRequest;
import com.velravik.sdk.device.service.response.GetPowerFreqResponse;

public class GetPowerFreq extends BaseCmd<GetPowerFreqRequest, GetPowerFreqResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetPowerFreqRequest request, GetPowerFreqResponse response);
}
