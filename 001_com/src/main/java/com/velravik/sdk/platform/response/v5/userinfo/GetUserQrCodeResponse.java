package com.velravik.sdk.platform.response.v5.userinfo;

import com.velravik.sdk.platform.base.BaseResponse;

public class GetUserQrCodeResponse extends BaseResponse {

}
