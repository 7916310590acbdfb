/*
 * Command pairing GetDistortionRequest and GetDistortionResponse; the call taking device info,
 * request and response is implemented in native code and returns an int.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetDistortionRequest;
import com.velravik.sdk.device.service.response.GetDistortionResponse;

public class GetDistortion extends BaseCmd<GetDistortionRequest, GetDistortionResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetDistortionRequest request, GetDistortionResponse response);
}
