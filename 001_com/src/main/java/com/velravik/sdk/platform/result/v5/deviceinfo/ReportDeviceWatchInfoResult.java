package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;

/**
 * Result of ReportDeviceWatchInfo (how long the user watched a device); the answer has no body.
 */
public class ReportDeviceWatchInfoResult extends PlatformApiResult<BaseResponse> {

    public ReportDeviceWatchInfoResult(BaseResponse response) {
        super(response);
    }

    @Override
    public void createBy(BaseResponse response) {
    }
}
