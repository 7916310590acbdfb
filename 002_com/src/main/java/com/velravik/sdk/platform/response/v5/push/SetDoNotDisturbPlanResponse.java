/*
 * Reply to saving a do-not-disturb plan; it adds no body and only pairs itself with
 * SetDoNotDisturbPlanRequest.
 */
package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.push.SetDoNotDisturbPlanRequest;

/**
 * 设置勿扰计划的响应
 */
public class SetDoNotDisturbPlanResponse extends BaseResponse {

  @Override
  public Class<SetDoNotDisturbPlanRequest> getRelateRequestClass() {
    return SetDoNotDisturbPlanRequest.class;
  }
}
