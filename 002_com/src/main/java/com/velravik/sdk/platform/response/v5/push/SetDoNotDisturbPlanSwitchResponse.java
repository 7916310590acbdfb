/*
 * Reply to turning do-not-disturb plans on or off; it adds no body and only pairs itself with
 * SetDoNotDisturbPlanSwitchRequest.
 */
package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.push.SetDoNotDisturbPlanSwitchRequest;

/**
 * 设置勿扰计划开关的响应
 */
public class SetDoNotDisturbPlanSwitchResponse extends BaseResponse {

  @Override
  public Class<SetDoNotDisturbPlanSwitchRequest> getRelateRequestClass() {
    return SetDoNotDisturbPlanSwitchRequest.class;
  }
}
