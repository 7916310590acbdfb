package com.velravik.sdk.platform.response.v5.client;

import com.velravik.sdk.platform.base.BaseResponse;

public class GetPosInfoResponse extends BaseResponse {

}
