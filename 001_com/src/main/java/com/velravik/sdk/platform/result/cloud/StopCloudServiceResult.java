package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.StopCloudServiceResponse;

public class StopCloudServiceResult extends PlatformApiResult<StopCloudServiceResponse> {

    public StopCloudServiceResult(StopCloudServiceResponse response) {
        super(response);
    }

    @Override
    public void createBy(StopCloudServiceResponse response) {
    }
}
