/*
 * Doorbell work command; call is native, taking device info and a DoorbellSetWorkRequest, writing
 * its outcome into a BaseCmdResponse and returning an int.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.DoorbellSetWorkRequest;

/**
 * set work
 */
public class DoorbellSetWork extends BaseCmd<DoorbellSetWorkRequest, BaseCmdResponse> {

    @Override
    public native int call(CmdDeviceInfo deviceInfo, DoorbellSetWorkRequest request, BaseCmdResponse response);
}
