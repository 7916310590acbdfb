/*
 * Builds a "ClearDeviceData" request for one device. It lists the clear types as an int array and
 * carries a flag saying whether the device should also be reset.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class ClearDeviceDataRequest extends V5BaseRequest {

    public Body body;

    public ClearDeviceDataRequest(int seqNum, String deviceId, int[] clerType, boolean resetDevice) {
        super("ClearDeviceData", seqNum);
        body = new Body();
        body.device_id = deviceId;
        // The array is stored as passed, with no copy and no check for null, empty or duplicate
        // entries.
        body.clear_type = clerType;
        body.reset_device = resetDevice;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body {

        public String device_id;
        public int[] clear_type;
        public boolean reset_device;
    }
}
