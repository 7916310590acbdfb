/*
 * Declares a command whose call is implemented in native code, taking device info, a
 * StopVideoV2Request and a BaseCmdResponse and returning an int.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.StopVideoV2Request;

/**
 * @hide
 */
public class StopVideoV2 extends BaseCmd<StopVideoV2Request, BaseCmdResponse> {
    @Override
    public native int call(CmdDeviceInfo deviceInfo, StopVideoV2Request request, BaseCmdResponse response);
}
