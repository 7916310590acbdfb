/*
 * Builds a GetDevMsgStatus request holding one message id. Unlike the other requests here, it
 * extends BaseRequest rather than V5BaseRequest.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.BaseRequest;

public class GetDevMsgStatusRequest extends BaseRequest {


   Body body ;

    public GetDevMsgStatusRequest(int seq, String msg_id) {
        super("GetDevMsgStatus", seq);
        body = new Body();
        body.msg_id = msg_id;
    }

   class Body {

        String msg_id;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
