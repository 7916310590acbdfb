/*
 * Fetches specific messages of one device by id with GetDevMsgByMsgId under the caller's message
 * id. The msg_ids array is stored by reference, and verifyParameters accepts every input.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetDevMsgByMsgIdRequest extends V5BaseRequest {
  private Body body = new Body();

  public class Body {
    public String device_id;
    /*消息ID*/
    public String[] msg_ids;
  }

  public GetDevMsgByMsgIdRequest(int messageId, String device_id, String[] msg_ids) {
    super("GetDevMsgByMsgId", messageId);
    body = new Body();
    body.device_id = device_id;
    body.msg_ids = msg_ids;
  }

  @Override
  public boolean verifyParameters() {
    return true;
  }
}
