/*
 * Command pairing SetDistortionRequest with the generic BaseCmdResponse; its call receiving device
 * info, request and response is native and returns an int.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetDistortionRequest;

public class SetDistortion extends BaseCmd<SetDistortionRequest,BaseCmdResponse> {

    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, SetDistortionRequest request, BaseCmdResponse response);
}
