/*
 * Builds the DeviceGetCloudState2 command by turning a list of device-channel pairs into one
 * device_inf entry each, in input order. The base class receives the command name and the caller's
 * sequence number.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.entity.cloud.DeviceChannel;

import java.util.ArrayList;
import java.util.List;

public class DeviceGetCloudStateRequest extends V3BaseRequest{
    public Body body;

    public DeviceGetCloudStateRequest(int seq, List<DeviceChannel> channel) {
        super("DeviceGetCloudState2", seq);
        body =new Body();
        body.device_inf=new ArrayList<>();
        // A null list throws here, while an empty list leaves device_inf empty rather than null.
        for(DeviceChannel c:channel){
            body.device_inf.add(new Info(c.getDeviceId(),c.getChannel()));
        }
    }
    /**
     * No checks are made, so any list passes, including one with duplicate pairs.
     */
    @Override
    public boolean verifyParameters() {
        return true;
    }
    public class Body{
        public  List<Info> device_inf;

        private Body() {}
    }
    public class Info{
        public String device_id;
        public int chan_no;

        public Info(String c, int channel) {
            device_id=c;
            chan_no=channel;
        }
    }
}
