/*
 * Reply to reading the device removal alarm setting, linked to GetDemolitionAlarmRequest; body
 * holds only alarm_status.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.GetDemolitionAlarmRequest;

public class GetDemolitionAlarmResponse extends BaseResponse {

  public Body body;

  @Override
  public Class<GetDemolitionAlarmRequest> getRelateRequestClass() {
    return GetDemolitionAlarmRequest.class;
  }

  public class Body {
    public int alarm_status;    // 设备尝试拆除告警状态 0:关闭 1:开启。
  }
}
