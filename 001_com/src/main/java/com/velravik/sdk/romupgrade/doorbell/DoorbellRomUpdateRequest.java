/*
 * Builds the "UpdateFw" request for one doorbell device. The body carries the device id, the
 * firmware type and a delay time, and these go through unchecked because verifyParameters always
 * returns true.
 */
package com.velravik.sdk.romupgrade.doorbell;

import com.velravik.sdk.platform.base.V4BaseRequest;

public class DoorbellRomUpdateRequest extends V4BaseRequest {

    public DoorbellRomUpdateRequest(int seq, String device_id, int delay_time, int fwType) {
        super("UpdateFw", seq);
        body.device_id = device_id;
        body.delay_time = delay_time;
        body.fw_type = fwType;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public Body body = new Body();

    public class Body {
        public String device_id;
        public int fw_type;
        public int delay_time;
    }
}
