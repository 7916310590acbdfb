/*
 * Builds a GetDevMsgTimeList request for a device, a message type and a time window. The type is
 * stored as PushMsgType.getNum(), so passing null throws NullPointerException. Start and end times
 * are never compared against each other.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

public class GetDevMsgTimeListRequest extends V5BaseRequest {
   public Body body;
    public GetDevMsgTimeListRequest(int seq,String device_id, PushMsgType msg_type,long start_time,long end_time ){
        super("GetDevMsgTimeList",seq);
        body = new Body();
        body.device_id = device_id;
        body.msg_type = msg_type.getNum();
        body.start_time = start_time;
        body.end_time = end_time;
    }

    private class Body{
        public String device_id;
        public int msg_type;
        public long start_time;
        public long end_time;
    }

}
