/*
 * A DelDeviceMsg request carrying the caller's list of message ids, stored by reference rather
 * than copied, so later changes to the list show in the body.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class DelDevMsgRequest extends V5BaseRequest {
  public Body body;

  public class Body {
    List<String> msg_ids;
  }

  public DelDevMsgRequest(int messageId, List<String> msg_ids) {
    super("DelDeviceMsg", messageId);
    body = new Body();
    body.msg_ids = msg_ids;
  }
}
