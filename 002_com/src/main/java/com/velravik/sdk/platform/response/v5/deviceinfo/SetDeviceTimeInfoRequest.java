/*
 * Request that sends a device's time zone id and daylight-saving state under the command name
 * SetDeviceTimeInfo, handing the caller's sequence number to V5BaseRequest.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetDeviceTimeInfoRequest extends V5BaseRequest {

    Body body;

    /**
     * Values are stored as given, with no check on state.
     */
    public SetDeviceTimeInfoRequest(int sequenceNo, String deviceId, String timeZoneId, int state) {
        super("SetDeviceTimeInfo", sequenceNo);
        body = new Body();
        body.device_id = deviceId;
        body.timezone_id = timeZoneId;
        body.state = state;
    }

    class Body {
        String device_id;
        String timezone_id;
        int state; // 0--表示未关闭夏令时  1--表示已开启夏令时, -1表示不支持
    }

}
