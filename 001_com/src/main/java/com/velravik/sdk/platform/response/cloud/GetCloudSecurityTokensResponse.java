package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.entity.cloud.CloudSecurityToken;

import java.util.List;

public class GetCloudSecurityTokensResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public List<CloudSecurityToken> cloud_security_tokens;
    }
}
