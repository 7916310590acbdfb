package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.RemoveCloudVideoResponse;

public class RemoveCloudVideoResult extends PlatformApiResult<RemoveCloudVideoResponse> {

    public RemoveCloudVideoResult(RemoveCloudVideoResponse response) {
        super(response);
    }

    @Override
    public void createBy(RemoveCloudVideoResponse response) {
    }
}
