package com.velravik.sdk.device.service;

import com.velravik.sdk.device.bean.CmdDeviceInfo;

/**
 * One device command. call sends the request over the connection that deviceInfo names, fills the
 * response and returns the result code (0 = success).
 */
public abstract class BaseCmd<Req extends BaseCmdRequest, Resp extends BaseCmdResponse> {

    public abstract int call(CmdDeviceInfo cmdDeviceInfo, Req request, Resp response);
}
