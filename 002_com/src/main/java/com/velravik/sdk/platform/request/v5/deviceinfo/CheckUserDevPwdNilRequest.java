/*
 * Builds a "CheckUserDevPwdNil" request over a list of device ids. The list is stored by
 * reference, so later changes the caller makes to it show up in the body.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class CheckUserDevPwdNilRequest extends V5BaseRequest {

    Body body;

    public CheckUserDevPwdNilRequest(int seqNum, List<String> deviceIds) {
        super("CheckUserDevPwdNil", seqNum);
        this.body = new Body();
        this.body.device_ids = deviceIds;
    }

    class Body {

        List<String> device_ids;

    }
}
