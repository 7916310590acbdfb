package com.velravik.sdk.platform.response.user;

import com.velravik.sdk.platform.base.BaseResponse;

public class UserRegCheckResponse extends BaseResponse {

}
