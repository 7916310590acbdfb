package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.GetAssuranceServiceResponse;

public class GetAssuranceServiceResult extends PlatformApiResult<GetAssuranceServiceResponse> {

    public GetAssuranceServiceResult(GetAssuranceServiceResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetAssuranceServiceResponse response) {
    }
}
