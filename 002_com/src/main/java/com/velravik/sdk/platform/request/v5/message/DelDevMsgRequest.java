/*
 * Builds a DelDeviceMsg request. Body keeps the caller's id list itself rather than a copy, so
 * later edits to that list show through.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class DelDevMsgRequest extends V5BaseRequest {
   public Body body;
    public DelDevMsgRequest(int seq, List<String> msg_ids) {
        super("DelDeviceMsg", seq);
        body = new Body();
        body.msg_ids = msg_ids;
    }

    class Body {
        List<String> msg_ids;
    }

}
