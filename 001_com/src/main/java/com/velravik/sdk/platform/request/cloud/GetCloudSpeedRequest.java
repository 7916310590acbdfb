/*
 * Builds the GetFFVideo command for one device channel. The body carries a start time and a speed
 * rate, and the caller's sequence number goes to the base class.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.BaseRequest;

public class GetCloudSpeedRequest extends BaseRequest {
    public GetCloudSpeedRequest(int seq, String device_id, int chan_no,long start_time,int speed_rate) {
        super("GetFFVideo",seq);
        body=new Body();
        body.device_id=device_id;
        body.chan_no=chan_no;
        body.start_time=start_time;
        body.speed_rate=speed_rate;
    }

    public Body body;
    public class Body{
        public String device_id;
        public int chan_no;
        public long start_time;
        public int speed_rate;
    }
    /**
     * Always passes, so chan_no, start_time and speed_rate are sent unchecked, including zero or
     * negative values.
     */
    @Override
    public boolean verifyParameters() {
        return true;
    }
}
