/*
 * Command pairing RpcRequest with RpcResponse; the call taking device info and both objects is
 * implemented in native code and returns an int.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.RpcRequest;
import com.velravik.sdk.device.service.response.RpcResponse;

public class LocalConn extends BaseCmd<RpcRequest, RpcResponse> {



    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, RpcRequest request, RpcResponse response);
}
