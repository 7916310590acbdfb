package com.velravik.sdk.platform.response.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;

public class UserChangeBindAccResponse extends BaseResponse {

}
