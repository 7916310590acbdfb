/*
 * Builds the SetDeviceTimeInfo request, filling its Body with the device id, time zone id and int
 * state passed to the constructor.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetDeviceTimeInfoRequest extends V5BaseRequest {

    Body body;

    public SetDeviceTimeInfoRequest(int requestId, String device_id, String timezone_id, int state) {
        // Uses the two-argument V5BaseRequest constructor, unlike ListTimeZoneRequest.
        super("SetDeviceTimeInfo", requestId);
        body = new Body();
        body.device_id = device_id;
        body.timezone_id = timezone_id;
        body.state = state;
    }

    public class Body {

        /**
         *  设备ID
         */
        String device_id;

        /**
         * 时区id
         */
        String timezone_id;

        /**
         * 设备开关
         */
        int state;
    }
}
