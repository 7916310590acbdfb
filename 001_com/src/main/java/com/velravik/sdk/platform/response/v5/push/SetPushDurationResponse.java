package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;

public class SetPushDurationResponse extends BaseResponse {

}
