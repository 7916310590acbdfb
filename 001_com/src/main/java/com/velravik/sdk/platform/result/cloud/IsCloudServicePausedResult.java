package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.IsCloudServicePausedResponse;

public class IsCloudServicePausedResult extends PlatformApiResult<IsCloudServicePausedResponse> {

    private int status;

    public IsCloudServicePausedResult(IsCloudServicePausedResponse response) {
        super(response);
    }

    @Override
    public void createBy(IsCloudServicePausedResponse response) {
        if (response.body != null) {
            status = response.body.status;
        }
    }

    public int getStatus() {
        return status;
    }
}
