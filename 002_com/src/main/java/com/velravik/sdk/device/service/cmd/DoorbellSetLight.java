/*
 * Doorbell light command; call is native, taking device info and a DoorbellSetLightRequest,
 * writing into a BaseCmdResponse and returning an int.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.DoorbellSetLightRequest;

public class DoorbellSetLight extends BaseCmd<DoorbellSetLightRequest, BaseCmdResponse> {

    @Override
    public native int call(CmdDeviceInfo deviceInfo, DoorbellSetLightRequest request, BaseCmdResponse response);
}
