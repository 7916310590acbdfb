/*
 * Command pairing GetSensorModeRequest and GetSensorModeResponse; device info and both objects go
 * to a call implemented in native code returning an int.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetSensorModeRequest;
import com.velravik.sdk.device.service.response.GetSensorModeResponse;

public class GetSensorMode extends BaseCmd<GetSensorModeRequest, GetSensorModeResponse> {

    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetSensorModeRequest request, GetSensorModeResponse response);
}
