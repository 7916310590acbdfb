package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.cloud.UserCloudToken;
import com.velravik.sdk.platform.response.cloud.GetUserCloudTokenResponse;

import java.util.List;

public class GetUserCloudTokenResult extends PlatformApiResult<GetUserCloudTokenResponse> {

    private List<UserCloudToken> userCloudTokenList;

    public GetUserCloudTokenResult(GetUserCloudTokenResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetUserCloudTokenResponse response) {
        if (response.body != null) {
            userCloudTokenList = response.body.user_cloud_token_list;
        }
    }

    public List<UserCloudToken> getUserCloudTokenList() {
        return userCloudTokenList;
    }
}
