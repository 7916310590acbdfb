package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetVoipStateRequest extends V5BaseRequest {

  Body body;

  public GetVoipStateRequest(boolean isVideoCall, String deviceId) {
    // The flag selects the command: video call state or voice state. Both use message id 1006.
    super(isVideoCall ? "GetVideoCallState" : "GetVoipState", 1006);
    body = new Body();
    body.device_id = deviceId;
  }


  public class Body {
    String device_id;
  }
}
