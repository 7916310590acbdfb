/*
 * Command pairing GetCruiseStatusRequest with GetCruiseStatusResponse; the device info and both
 * objects go to a call implemented in native code that returns an int.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetCruiseStatusRequest;
import com.velravik.sdk.device.service.response.GetCruiseStatusResponse;

public class GetCruiseStatus extends BaseCmd<GetCruiseStatusRequest, GetCruiseStatusResponse>{

    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetCruiseStatusRequest request, GetCruiseStatusResponse response);
}
