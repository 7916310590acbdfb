/*
 * Changes one device's face function status with HQfrsUpdateFaceRStatus; the FaceFuncStatus enum
 * goes out as its integer value in facer_status.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.message.FaceFuncStatus;

public class UpdateUserFaceFuncStatusRequestV5 extends V5BaseRequest {

  public Body body;

  public class Body {
    String device_id;
    int facer_status;
  }

  public UpdateUserFaceFuncStatusRequestV5(int messageId, String device_id, FaceFuncStatus faceFuncStatus) {
    super("HQfrsUpdateFaceRStatus", messageId);
    body = new Body();
    body.device_id = device_id;
    // A null status throws here, before any verification, and verifyParameters itself always
    // returns true.
    body.facer_status = faceFuncStatus.getValue();
  }

  @Override
  public boolean verifyParameters() {
    return true;
  }
}
