/*
 * Doorbell Pir command; call is native, taking device info and a DoorbellSetPirRequest, filling a
 * BaseCmdResponse and returning an int result.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.DoorbellSetPirRequest;

public class DoorbellSetPir extends BaseCmd<DoorbellSetPirRequest, BaseCmdResponse> {

    @Override
    public native int call(CmdDeviceInfo deviceInfo, DoorbellSetPirRequest request, BaseCmdResponse response);
}
