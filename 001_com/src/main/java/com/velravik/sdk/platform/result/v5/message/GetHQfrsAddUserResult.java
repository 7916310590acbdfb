package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.GetHQfrsAddUserResponse;

public class GetHQfrsAddUserResult extends PlatformApiResult<GetHQfrsAddUserResponse> {

    public GetHQfrsAddUserResult(GetHQfrsAddUserResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetHQfrsAddUserResponse response) {
    }
}
