/*
 * Command pairing PlayDownloadRequest with the generic BaseCmdResponse; its call taking device
 * info, request and response is implemented in native code and returns an int.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.PlayDownloadRequest;

public class StartRecordDownload extends BaseCmd<PlayDownloadRequest, BaseCmdResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, PlayDownloadRequest request, BaseCmdResponse response);
}
