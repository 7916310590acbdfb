/*
 * Command pairing StartVideoV2Request with StartVideoV2Response; device info and both objects are
 * handed to a call implemented in native code that returns an int.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.StartVideoV2Request;
import com.velravik.sdk.device.service.response.StartVideoV2Response;

public class StartVideoV2 extends BaseCmd<StartVideoV2Request, StartVideoV2Response> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, StartVideoV2Request request, StartVideoV2Response response);
}
