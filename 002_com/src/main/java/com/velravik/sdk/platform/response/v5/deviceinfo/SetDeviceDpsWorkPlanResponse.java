/*
 * Reply to setting a device's property work plan, linked to SetDeviceDpsWorkPlanRequest; body
 * carries the device id and an integer result per property key.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceDpsWorkPlanRequest;

import java.util.Map;

/**
 * <p> 设置设备dp工作计划
 */
public class SetDeviceDpsWorkPlanResponse extends BaseResponse {
  public Body body;

  @Override
  public Class<SetDeviceDpsWorkPlanRequest> getRelateRequestClass() {
    return SetDeviceDpsWorkPlanRequest.class;
  }

  public class Body {
    public String device_id;
    public Map<String, Integer> result;
  }
}
