/*
 * Sends HQfrsGetFaceRStatus with a list of device ids under the caller's message id.
 * GetUserFaceFuncStatusRequestV5 sends the same action with the same body, and neither checks its
 * parameters.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class GetFaceUserRequestStatusV5 extends V5BaseRequest {

  public Body body;

  public class Body {
    List<String> device_ids;
  }

  public GetFaceUserRequestStatusV5(int messageId, List<String> device_ids) {
    super("HQfrsGetFaceRStatus", messageId);
    body = new Body();
    body.device_ids = device_ids;

  }


  @Override
  public boolean verifyParameters() {
    return true;
  }
}
