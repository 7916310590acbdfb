/*
 * Command pairing GetVgRegionRequest with GetVgRegionResponse; the call receiving device info,
 * request and response is implemented in native code and returns an int.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetVgRegionRequest;
import com.velravik.sdk.device.service.response.GetVgRegionResponse;

public class GetVgRegion extends BaseCmd<GetVgRegionRequest, GetVgRegionResponse> {

    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetVgRegionRequest request, GetVgRegionResponse response);
}
