/*
 * Command binding GetLocalQualityStatusRequest to GetLocalQualityStatusResponse. Its call takes
 * the device info with both objects, is implemented in native code and returns an int.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetLocalQualityStatusRequest;
import com.velravik.sdk.device.service.response.GetLocalQualityStatusResponse;

public class GetLocalQualityStatus extends BaseCmd<GetLocalQualityStatusRequest, GetLocalQualityStatusResponse> {

    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetLocalQualityStatusRequest request, GetLocalQualityStatusResponse response);
}
