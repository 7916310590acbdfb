/*
 * Command binding GetAutoUpdateStatusRequest to GetAutoUpdateStatusResponse. Its call, implemented
 * in native code, receives the device info, request and response, and returns an int.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetAutoUpdateStatusRequest;
import com.velravik.sdk.device.service.response.GetAutoUpdateStatusResponse;

public class GetAutoUpdateStatus extends BaseCmd<GetAutoUpdateStatusRequest, GetAutoUpdateStatusResponse> {

    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetAutoUpdateStatusRequest request, GetAutoUpdateStatusResponse response);
}
