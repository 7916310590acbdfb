package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.DeleteFaceUserResponse;

public class GetDeleteFaceUserResult extends PlatformApiResult<DeleteFaceUserResponse> {

    public GetDeleteFaceUserResult(DeleteFaceUserResponse response) {
        super(response);
    }

    @Override
    public void createBy(DeleteFaceUserResponse response) {
    }
}
