/*
 * Command pairing SetVgRegionRequest with SetVgRegionResponse; the call receiving device info,
 * request and response is implemented in native code and returns an int.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.SetVgRegionRequest;
import com.velravik.sdk.device.service.response.SetVgRegionResponse;

public class SetVgRegion extends BaseCmd<SetVgRegionRequest, SetVgRegionResponse> {

    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, SetVgRegionRequest request, SetVgRegionResponse response);
}
