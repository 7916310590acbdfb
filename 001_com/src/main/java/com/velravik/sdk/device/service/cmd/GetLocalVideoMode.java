/*
 * Command pairing GetLocalVideoRequest with GetLocalVideoResponse; its call taking device info,
 * request and response runs in native code and returns an int.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetLocalVideoRequest;
import com.velravik.sdk.device.service.response.GetLocalVideoResponse;

public class GetLocalVideoMode extends BaseCmd<GetLocalVideoRequest, GetLocalVideoResponse> {

    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetLocalVideoRequest request, GetLocalVideoResponse response);
}
