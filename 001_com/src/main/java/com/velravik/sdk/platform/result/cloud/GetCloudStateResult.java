package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.cloud.CloudStateInfo;
import com.velravik.sdk.platform.response.cloud.DeviceGetCloudStateResponse;

import java.util.List;

public class GetCloudStateResult extends PlatformApiResult<DeviceGetCloudStateResponse> {

    private List<CloudStateInfo> cloudStates;

    public GetCloudStateResult(DeviceGetCloudStateResponse response) {
        super(response);
    }

    @Override
    public void createBy(DeviceGetCloudStateResponse response) {
        if (response.body != null) {
            cloudStates = response.body.cloud_states;
        }
    }

    public List<CloudStateInfo> getCloudStates() {
        return cloudStates;
    }
}
