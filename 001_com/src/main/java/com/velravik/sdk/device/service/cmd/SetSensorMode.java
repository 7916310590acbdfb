/*
 * Command pairing SetSensorModeRequest with the generic BaseCmdResponse; its call taking device
 * info and both objects is native and returns an int.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetSensorModeRequest;

public class SetSensorMode extends BaseCmd<SetSensorModeRequest, BaseCmdResponse> {

    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, SetSensorModeRequest request, BaseCmdResponse response);
}
