package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.entity.cloud.CloudStateInfo;

import java.util.List;

public class DeviceGetCloudStateResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public List<CloudStateInfo> cloud_states;
    }
}
