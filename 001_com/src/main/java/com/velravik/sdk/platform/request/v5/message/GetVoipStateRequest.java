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

  /** The plugin's form: video call state of the device, or of one call message when msg_id is given. */
  public GetVoipStateRequest(int seq, String deviceid) {
    super("GetVideoCallState", seq);
    body = new Body();
    body.device_id = deviceid;
  }

  public GetVoipStateRequest(int seq, String deviceid, String msg_id) {
    this(seq, deviceid);
    body.msg_id = msg_id;
  }

  public class Body {
    String device_id;
    String msg_id;
  }
}
