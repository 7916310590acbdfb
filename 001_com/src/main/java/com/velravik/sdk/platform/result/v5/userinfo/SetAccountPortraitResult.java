package com.velravik.sdk.platform.result.v5.userinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userinfo.UserSetPhotoResponse;

public class SetAccountPortraitResult extends PlatformApiResult<UserSetPhotoResponse> {

    public SetAccountPortraitResult(UserSetPhotoResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserSetPhotoResponse response) {
    }
}
