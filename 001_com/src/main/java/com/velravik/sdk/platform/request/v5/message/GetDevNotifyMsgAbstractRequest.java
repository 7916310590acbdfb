/*
 * A GetDevNotifyMsgAbstract request for several devices at once; getDeviceIds returns the same
 * list object given to the constructor, not a copy.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class GetDevNotifyMsgAbstractRequest extends V5BaseRequest {

  public Body body;

  public GetDevNotifyMsgAbstractRequest(List<String> device_ids) {
    super("GetDevNotifyMsgAbstract");
    body = new Body();
    body.device_ids = device_ids;
  }

  public List<String> getDeviceIds() {
    return body.device_ids;
  }

  public class Body {
    List<String> device_ids;
  }
}
