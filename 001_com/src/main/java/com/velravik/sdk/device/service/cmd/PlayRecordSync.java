/*
 * Command pairing SyncDownRequest with SyncDownResponse; device info, request and response go to a
 * call implemented in native code that returns an int.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.SyncDownRequest;
import com.velravik.sdk.device.service.response.SyncDownResponse;

public class PlayRecordSync extends BaseCmd<SyncDownRequest, SyncDownResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, SyncDownRequest request, SyncDownResponse response);
}
