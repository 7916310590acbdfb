/*
 * Reply to setting the device removal alarm, linked to SetDemolitionAlarmRequest; its Body
 * declares no fields, so the outcome shows only through the base response.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.SetDemolitionAlarmRequest;

public class SetDemolitionAlarmResponse extends BaseResponse {

  public Body body;

  @Override
  public Class<SetDemolitionAlarmRequest> getRelateRequestClass() {
    return SetDemolitionAlarmRequest.class;
  }

  public class Body {

  }
}
