package com.velravik.sdk.location;

import com.velravik.sdk.platform.base.BaseResponse;

public class SetLocationResponseV5 extends BaseResponse {

}
