/*
 * Builds a "GetDevMsgList" request for one device's messages of a given type within a start-to-end
 * time window, along with a total_num count.
 */
package com.velravik.sdk.platform.request.message.v4;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetPushMsgListRequest extends V5BaseRequest {

    public Body body;

    public GetPushMsgListRequest(int seqNum, String deviceId, int msgType, long startTime, long endTime, int totalNum) {
        super("GetDevMsgList", seqNum);
        body = new Body();
        body.device_id = deviceId;
        body.msg_type = msgType;
        // Both times are stored as given, and nothing checks that start_time is not after
        // end_time.
        body.start_time = startTime;
        body.end_time = endTime;
        body.total_num = totalNum;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {

        String device_id;
        int msg_type;
        long start_time;
        long end_time;
        int total_num;
        /**
         * Starts at 1 in every new body, and the constructor never changes it, so each request is
         * sent with this flag set.
         */
        public int need_unread_flag = 1;
    }
}
