package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.entity.cloud.UserCloudToken;

import java.util.List;

public class GetUserCloudTokenResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public List<UserCloudToken> user_cloud_token_list;
    }
}
