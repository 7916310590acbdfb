/*
 * Doorbell call-answer command whose call is implemented natively; it takes device info and a
 * DoorbellCallAnswerRequest, fills a BaseCmdResponse and returns an int result.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.DoorbellCallAnswerRequest;

/**
 * 门铃接听响应指令
 */
public class DoorbellCallAnswer extends BaseCmd<DoorbellCallAnswerRequest, BaseCmdResponse> {

    @Override
    public native int call(CmdDeviceInfo deviceInfo, DoorbellCallAnswerRequest request, BaseCmdResponse response);
}
