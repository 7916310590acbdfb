/*
 * Builds a "ClearDeviceData" request whose Body holds one device id and the clear-type codes to
 * apply to it.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class ClearDeviceDataRequest extends V5BaseRequest {

    public class Body {
        public String device_id;
        public int[] clear_type;

        private Body() {}
    }

    public Body body;

    public ClearDeviceDataRequest(String deviceId, int[] clearType) {
        super("ClearDeviceData");
        body = new Body();
        body.device_id = deviceId;
        body.clear_type = clearType;
    }

    @Override
    public boolean verifyParameters() {
        // No checks: a null id or an empty array is accepted as given.
        return true;
    }
}
