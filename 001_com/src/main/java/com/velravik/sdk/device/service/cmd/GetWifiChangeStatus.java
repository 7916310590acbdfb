/*
 * Command binding GetWifiChangeStatusRequest to GetWifiChangeStatusResponse. Device info, request
 * and response are passed to a call implemented in native code that returns an int.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetWifiChangeStatusRequest;
import com.velravik.sdk.device.service.response.GetWifiChangeStatusResponse;

public class GetWifiChangeStatus extends BaseCmd<GetWifiChangeStatusRequest, GetWifiChangeStatusResponse> {

    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetWifiChangeStatusRequest request, GetWifiChangeStatusResponse response);
}
