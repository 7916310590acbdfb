/*
 * Doorbell call-end command; its native call receives device info and a DoorbellCallEndRequest,
 * writes into a BaseCmdResponse, and returns an int.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.DoorbellCallEndRequest;

/**
 * 门铃结束通话指令
 */
public class DoorbellCallEnd extends BaseCmd<DoorbellCallEndRequest, BaseCmdResponse> {

    @Override
    public native int call(CmdDeviceInfo deviceInfo, DoorbellCallEndRequest request, BaseCmdResponse response);
}
