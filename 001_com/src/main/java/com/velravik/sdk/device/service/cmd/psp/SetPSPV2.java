/*
 * Declares a command whose call is implemented in native code, taking device info, a
 * SetPSPV2Request and a BaseCmdResponse and returning an int.
 */
package com.velravik.sdk.device.service.cmd.psp;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetPSPV2Request;

/**
 * @hide
 */
public class SetPSPV2 extends BaseCmd<SetPSPV2Request, BaseCmdResponse> {
    @Override
    public native int call(CmdDeviceInfo deviceInfo, SetPSPV2Request request, BaseCmdResponse response);
}
