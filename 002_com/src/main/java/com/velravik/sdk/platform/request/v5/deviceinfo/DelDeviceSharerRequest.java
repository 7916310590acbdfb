/*
 * Builds a "DelDeviceSharer" request that names the shared user to remove.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class DelDeviceSharerRequest extends V5BaseRequest {

    Body body;

    public DelDeviceSharerRequest(int seqNum, String shardUserName) {
        super("DelDeviceSharer", seqNum);
        this.body = new Body();
        this.body.user_name = shardUserName;
        // The phone code is fixed to the literal "86" and is not taken from the caller.
        this.body.phone_code = "86";
    }

    class Body {
        String user_name;
        String phone_code;
    }

}
