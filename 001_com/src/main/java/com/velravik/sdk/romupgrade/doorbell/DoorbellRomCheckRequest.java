/*
 * Builds the "CheckFwUpdate" request: the base class gets the command name and sequence number,
 * and the body carries the list of device ids to check.
 */
package com.velravik.sdk.romupgrade.doorbell;

import com.velravik.sdk.platform.base.V4BaseRequest;

import java.util.List;

public class DoorbellRomCheckRequest extends V4BaseRequest {

    public DoorbellRomCheckRequest(int seq, List<String> device_ids) {
        super("CheckFwUpdate", seq);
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
