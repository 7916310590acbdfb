/*
 * Command pairing PlayDevicePhotoSyncRequest with SyncDownResponse, the same response type
 * PlayRecordSync uses; its call runs in native code and returns an int.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.PlayDevicePhotoSyncRequest;
import com.velravik.sdk.device.service.response.SyncDownResponse;

public class PlayDevicePhotoSync extends BaseCmd<PlayDevicePhotoSyncRequest, SyncDownResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, PlayDevicePhotoSyncRequest request, SyncDownResponse response);
}
