/*
 * Sends HQfrsGetFaceRStatus with the listed device ids under the caller's message id, matching
 * GetFaceUserRequestStatusV5 in action and body; verifyParameters always returns true.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class GetUserFaceFuncStatusRequestV5 extends V5BaseRequest {

  public Body body;

  public class Body {
    List<String> device_ids;
  }

  public GetUserFaceFuncStatusRequestV5(int messageId, List<String> device_ids) {
    super("HQfrsGetFaceRStatus", messageId);
    body = new Body();
    body.device_ids = device_ids;

  }


  @Override
  public boolean verifyParameters() {
    return true;
  }
}
