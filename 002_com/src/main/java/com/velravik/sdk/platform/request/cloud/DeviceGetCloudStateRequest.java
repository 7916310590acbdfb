/*
 * Builds a DeviceGetCloudState2 command from DeviceChannel entries, turning each into an Info pair
 * of device id and channel number held in the body's device_inf list.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.entity.cloud.DeviceChannel;

import java.util.ArrayList;
import java.util.List;

public class DeviceGetCloudStateRequest extends V3BaseRequest {
    public Body body;

    public DeviceGetCloudStateRequest(int seq, List<DeviceChannel> infos) {
        super("DeviceGetCloudState2", seq);
        body = new Body();
        body.device_inf = new ArrayList<>();
        // Order and duplicates are kept; an empty list gives an empty device_inf, and a null list
        // throws NullPointerException here.
        for (DeviceChannel it : infos) {
            body.device_inf.add(new Info(it.getDeviceId(), it.getChannel()));
        }
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body {
        public List<Info> device_inf;
    }

    private class Info {
        public String device_id;
        public int chan_no;

        public Info(String device_id, int chan_no) {
            this.device_id = device_id;
            this.chan_no = chan_no;
        }
    }
}
