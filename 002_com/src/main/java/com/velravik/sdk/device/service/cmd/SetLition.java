/*
 * Lition command; call is native, taking device info and a SetLitionRequest, filling a
 * BaseCmdResponse and returning an int result.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetLitionRequest;

public class SetLition extends BaseCmd<SetLitionRequest, BaseCmdResponse> {
    @Override
    public native int call(CmdDeviceInfo deviceCmdInfo, SetLitionRequest request, BaseCmdResponse response);
}
