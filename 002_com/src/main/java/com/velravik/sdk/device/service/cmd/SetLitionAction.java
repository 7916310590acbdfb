/*
 * Lition action command; call is native, taking device info and a SetLitionActionRequest, writing
 * into a BaseCmdResponse and returning an int.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetLitionActionRequest;

public class SetLitionAction extends BaseCmd<SetLitionActionRequest, BaseCmdResponse> {

    @Override
    public native int call(CmdDeviceInfo deviceCmdInfo, SetLitionActionRequest request, BaseCmdResponse response);
}
