/*
 * Builds the "DeviceRomCheck" request for IoT devices: the base class gets the command name and
 * sequence number, and the body holds the list of device ids.
 */
package com.velravik.sdk.romupgrade.iot;

import com.velravik.sdk.platform.base.V4BaseRequest;

import java.util.List;

public class IoTRomCheckRequest extends V4BaseRequest {

    public IoTRomCheckRequest(int seq, List<String> device_ids) {
        super("DeviceRomCheck", seq);
        body.device_ids = device_ids;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public Body body = new Body();

    public class Body {
        List<String> device_ids;
    }
}
