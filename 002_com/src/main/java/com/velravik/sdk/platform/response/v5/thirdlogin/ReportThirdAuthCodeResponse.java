/*
 * Reply to reporting a third-party authorization code; it adds no body and only pairs itself with
 * ReportThirdAuthCodeRequest.
 */
package com.velravik.sdk.platform.response.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.thirdlogin.ReportThirdAuthCodeRequest;

/**
 * <p> 上报第三方授权码
 */
public class ReportThirdAuthCodeResponse extends BaseResponse {

  @Override
  public Class<ReportThirdAuthCodeRequest> getRelateRequestClass() {
    return ReportThirdAuthCodeRequest.class;
  }
}
