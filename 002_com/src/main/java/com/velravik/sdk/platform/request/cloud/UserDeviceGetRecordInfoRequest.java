/*
 * Builds a UserDeviceRecordInfo_v2 command carrying a device id, channel number and current time,
 * all passed through unchanged.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserDeviceGetRecordInfoRequest extends V3BaseRequest {
    public Body body;

    public UserDeviceGetRecordInfoRequest(int seq,String deviceId, int channel, long curTime) {
        super("UserDeviceRecordInfo_v2", seq);
        body = new Body();
        body.device_id = deviceId;
        body.chan_no = channel;
        // curTime is stored as given, with no millisecond-to-second step like the one in the order
        // list request.
        body.cur_time = curTime;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body {
        public String device_id;
        public int chan_no;
        public long cur_time;
    }
}
