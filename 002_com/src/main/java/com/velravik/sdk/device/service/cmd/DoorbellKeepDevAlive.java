/*
 * Doorbell keep-alive command; the native call takes device info and a
 * DoorbellKeepDevAliveRequest, fills a BaseCmdResponse and hands back an int result.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.DoorbellKeepDevAliveRequest;

/**
 * Keep device alive
 */
public class DoorbellKeepDevAlive extends BaseCmd<DoorbellKeepDevAliveRequest, BaseCmdResponse> {

    @Override
    public native int call(CmdDeviceInfo deviceInfo, DoorbellKeepDevAliveRequest request, BaseCmdResponse response);
}
