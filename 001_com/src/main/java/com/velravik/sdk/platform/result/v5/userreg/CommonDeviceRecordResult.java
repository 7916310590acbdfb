package com.velravik.sdk.platform.result.v5.userreg;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userreg.CommonDeviceRecordResponse;

public class CommonDeviceRecordResult extends PlatformApiResult<CommonDeviceRecordResponse> {

    public CommonDeviceRecordResult(CommonDeviceRecordResponse response) {
        super(response);
    }

    @Override
    public void createBy(CommonDeviceRecordResponse response) {
    }
}
