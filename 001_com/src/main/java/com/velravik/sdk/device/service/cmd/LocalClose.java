/*
 * Command pairing RpcCloseRequest with RpcCloseResponse; its call takes device info, request and
 * response, is implemented in native code and returns an int.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.RpcCloseRequest;
import com.velravik.sdk.device.service.response.RpcCloseResponse;

public class LocalClose extends BaseCmd<RpcCloseRequest, RpcCloseResponse> {

    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo,RpcCloseRequest request, RpcCloseResponse response);
}
