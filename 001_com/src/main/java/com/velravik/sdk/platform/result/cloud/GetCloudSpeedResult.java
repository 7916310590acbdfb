/*
 * Stores the CloudSpeed body of a GetCloudSpeedResponse as is. createBy sets it from the
 * constructor, and getCloudSpeed reads it.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.GetCloudSpeedResponse;

public class GetCloudSpeedResult extends PlatformApiResult<GetCloudSpeedResponse> {

    /**
     * Package-private. It is null when the response or its body is null, and no result code is
     * checked.
     */
    GetCloudSpeedResponse.CloudSpeed getCloudSpeed;

    public GetCloudSpeedResult(GetCloudSpeedResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetCloudSpeedResponse response) {
        if (response != null) {
            getCloudSpeed = response.body;
        }
    }

    public GetCloudSpeedResponse.CloudSpeed getCloudSpeed() {
        return getCloudSpeed;
    }

}
