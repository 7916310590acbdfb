package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;

public class GetDownLoadObjectInfoResponse extends BaseResponse {

}
