/*
 * Builds a GetDevMsgByMsgId request naming one device and the array of message ids to fetch.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetDevMsgByMsgIdRequest extends V5BaseRequest {

    private Body body = new Body();
    public GetDevMsgByMsgIdRequest(int seq,String device_id, String[] msg_ids){
        super("GetDevMsgByMsgId",seq);
        // Replaces the Body made by the field initializer, so only the instance created here
        // carries the values.
        body = new Body();
        body.device_id = device_id;
        body.msg_ids = msg_ids;
    }

    public class Body{
        public String device_id;
        public String[] msg_ids;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
