package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.cloud.CloudSecurityToken;
import com.velravik.sdk.platform.response.cloud.GetCloudSecurityTokensResponse;

import java.util.List;

public class GetCloudSecurityTokensResult extends PlatformApiResult<GetCloudSecurityTokensResponse> {

    private List<CloudSecurityToken> cloudSecurityTokens;

    public GetCloudSecurityTokensResult(GetCloudSecurityTokensResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetCloudSecurityTokensResponse response) {
        if (response.body != null) {
            cloudSecurityTokens = response.body.cloud_security_tokens;
        }
    }

    public List<CloudSecurityToken> getCloudSecurityTokens() {
        return cloudSecurityTokens;
    }
}
