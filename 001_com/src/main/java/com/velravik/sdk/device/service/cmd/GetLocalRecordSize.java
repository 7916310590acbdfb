/*
 * Command pairing GetLocalRecordSizeRequest with GetLocalRecordSizeResponse; device info, request
 * and response are handed to a call implemented in native code that returns an int.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetLocalRecordSizeRequest;
import com.velravik.sdk.device.service.response.GetLocalRecordSizeResponse;

public class GetLocalRecordSize extends BaseCmd<GetLocalRecordSizeRequest, GetLocalRecordSizeResponse> {

    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetLocalRecordSizeRequest request, GetLocalRecordSizeResponse response);
}
