package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;

public class DeleteDeviceMsgResponse extends BaseResponse {

}
