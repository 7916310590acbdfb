/*
 * Command sending a SetAutoUpdateStatusRequest with the generic BaseCmdResponse; the call taking
 * device info and both objects is native and returns an int.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetAutoUpdateStatusRequest;

public class SetAutoUpdateStatus extends BaseCmd<SetAutoUpdateStatusRequest, BaseCmdResponse> {

    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, SetAutoUpdateStatusRequest request, BaseCmdResponse response);
}
