package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;

public class UserDeviceShareResponse extends BaseResponse {

}
