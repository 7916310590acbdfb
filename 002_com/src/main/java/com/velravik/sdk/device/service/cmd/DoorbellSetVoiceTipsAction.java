/*
 * Doorbell voice-tips action command; call is native, taking device info and a
 * DoorbellSetVoiceTipsActionRequest, filling a BaseCmdResponse and returning an int.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.DoorbellSetVoiceTipsActionRequest;

public class DoorbellSetVoiceTipsAction extends BaseCmd<DoorbellSetVoiceTipsActionRequest, BaseCmdResponse> {

    @Override
    public native int call(CmdDeviceInfo deviceInfo, DoorbellSetVoiceTipsActionRequest request, BaseCmdResponse response);
}
