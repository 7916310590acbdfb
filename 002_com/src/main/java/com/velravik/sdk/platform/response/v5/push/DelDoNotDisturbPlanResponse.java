/*
 * Reply to deleting a do-not-disturb plan; it adds no body and only pairs itself with
 * DelDoNotDisturbPlanRequest.
 */
package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.push.DelDoNotDisturbPlanRequest;

/**
 * <p> 删除勿扰计划
 */
public class DelDoNotDisturbPlanResponse extends BaseResponse {

  @Override
  public Class<DelDoNotDisturbPlanRequest> getRelateRequestClass() {
    return DelDoNotDisturbPlanRequest.class;
  }
}
