/*
 * A SetDevMsgReadTime request carrying a list of read times, one per device and message type.
 * SetTimeRead is a non-static inner class with package-private fields, so each entry needs an
 * enclosing request instance to be created.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class SetDevMsgReadTimeRequest extends V5BaseRequest {
  public Body body;

  public class Body {
    List<SetTimeRead> setTimeReads;
  }

  public class SetTimeRead {
    String device_id;
    int msg_type;
    long read_time;
  }

  public SetDevMsgReadTimeRequest(int messageId, List<SetDevMsgReadTimeRequest.SetTimeRead> setTimeReads) {
    super("SetDevMsgReadTime", messageId);
    body = new Body();
    body.setTimeReads = setTimeReads;
  }
}
