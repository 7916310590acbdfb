package com.velravik.sdk.platform.response.v5.userinfo;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 接受（新）用户隐私协议
 */
public class TermsV2AcceptAgreementResponse extends BaseResponse {
}
