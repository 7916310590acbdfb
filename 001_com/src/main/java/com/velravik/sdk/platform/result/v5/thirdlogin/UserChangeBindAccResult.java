package com.velravik.sdk.platform.result.v5.thirdlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.thirdlogin.UserChangeBindAccResponse;

public class UserChangeBindAccResult extends PlatformApiResult<UserChangeBindAccResponse> {

    public UserChangeBindAccResult(UserChangeBindAccResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserChangeBindAccResponse response) {
    }
}
