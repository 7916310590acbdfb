package com.velravik.sdk.platform.response.v5.userreg;

import com.velravik.sdk.platform.base.BaseResponse;

public class UserRegCheckResponse extends BaseResponse {

}
