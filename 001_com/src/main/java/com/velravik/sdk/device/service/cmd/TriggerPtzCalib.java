package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.TriggerPtzCalibRequest;

public class TriggerPtzCalib extends BaseCmd<TriggerPtzCalibRequest, BaseCmdResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, TriggerPtzCalibRequest request, BaseCmdResponse response);
}
