/*
 * Doorbell chime command; call is native, taking device info and a DoorbellSetChimeRequest,
 * filling a BaseCmdResponse and returning an int.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.DoorbellSetChimeRequest;

public class DoorbellSetChime extends BaseCmd<DoorbellSetChimeRequest, BaseCmdResponse> {

    @Override
    public native int call(CmdDeviceInfo deviceInfo, DoorbellSetChimeRequest request, BaseCmdResponse response);
}
