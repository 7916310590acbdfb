/*
 * Command binding SetLocalQualityStatusRequest to SetLocalQualityStatusResponse. Its call takes
 * the device info with both objects, is implemented in native code and returns an int.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.SetLocalQualityStatusRequest;
import com.velravik.sdk.device.service.response.SetLocalQualityStatusResponse;

public class SetLocalQualityStatus extends BaseCmd<SetLocalQualityStatusRequest, SetLocalQualityStatusResponse> {

    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, SetLocalQualityStatusRequest request, SetLocalQualityStatusResponse response);
}
