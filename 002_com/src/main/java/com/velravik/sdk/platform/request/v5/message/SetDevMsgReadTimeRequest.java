/*
 * Builds a SetDevMsgReadTime request from a list of SetTimeRead entries. Each entry pairs a device
 * and a message type with a read time, and the list is stored as given rather than copied.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class SetDevMsgReadTimeRequest extends V5BaseRequest {
    public Body body;
    public SetDevMsgReadTimeRequest(int seq,List<SetTimeRead> read) {
        super("SetDevMsgReadTime", seq);
        body = new Body();
        body.setTimeReads = read;
    }


    class Body {
       List<SetTimeRead> setTimeReads;
    }

    public class SetTimeRead {
        String device_id;
        int msg_type;
        long read_time;
    }

}
