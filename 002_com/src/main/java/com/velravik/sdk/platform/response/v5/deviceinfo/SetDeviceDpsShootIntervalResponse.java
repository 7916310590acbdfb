/*
 * Reply to setting a device's property shoot interval; body holds the device id and a per-key
 * integer result map that SetDeviceDpsShootIntervalResult reads.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.Map;

/**
 * <p> 设置设备dps拍摄间隔
 */
public class SetDeviceDpsShootIntervalResponse extends BaseResponse {

  public Body body;

  @Override
  public Class<SetDeviceDpsShootIntervalResult> getRelateRequestClass() {
    return SetDeviceDpsShootIntervalResult.class;
  }

  public class Body {
    public String device_id;
    public Map<String, Integer> result;
  }
}
