/*
 * Doorbell Dnt command; call is native, taking device info and a DoorbellSetDntRequest, filling a
 * BaseCmdResponse and returning an int result.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.DoorbellSetDntRequest;

public class DoorbellSetDnt extends BaseCmd<DoorbellSetDntRequest, BaseCmdResponse> {

    @Override
    public native int call(CmdDeviceInfo deviceInfo, DoorbellSetDntRequest request, BaseCmdResponse response);
}
