/*
 * Declares a command with no Java logic: call is native and receives the device info, a
 * PlayDownloadRequest and a BaseCmdResponse, returning an int.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.PlayDownloadRequest;

/**
 * @hide
 */
public class StopRecordDownload extends BaseCmd<PlayDownloadRequest, BaseCmdResponse> {

    @Override
    public native int call(CmdDeviceInfo deviceInfo, PlayDownloadRequest request, BaseCmdResponse response);

}
