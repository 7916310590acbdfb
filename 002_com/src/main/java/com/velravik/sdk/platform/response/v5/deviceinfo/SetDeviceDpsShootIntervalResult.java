/*
 * Wraps SetDeviceDpsShootIntervalResponse and keeps one integer, taken from its result map under a
 * fixed key and exposed through getResponse.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;

public class SetDeviceDpsShootIntervalResult extends PlatformApiResult<SetDeviceDpsShootIntervalResponse> {

  private int response;

  public int getResponse() {
    return response;
  }

  public SetDeviceDpsShootIntervalResult(SetDeviceDpsShootIntervalResponse response) {
    super(response);
    createBy(response);
  }

  @Override
  public void createBy(SetDeviceDpsShootIntervalResponse response) {
    // body, result and the keyed entry must all be present: a missing entry makes get return null
    // and intValue throw NullPointerException.
    this.response = response.body.result.get("1301010e").intValue();
  }
}
