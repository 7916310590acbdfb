package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.SubDeviceListResponse;

public class SubDeviceListResult extends PlatformApiResult<SubDeviceListResponse> {

    public SubDeviceListResult(SubDeviceListResponse response) {
        super(response);
    }

    @Override
    public void createBy(SubDeviceListResponse response) {
    }
}
