/*
 * Builds a "ListDevLocalUser" request for one device id, stored unchanged in a package-private
 * body.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class ListDevLocalUserRequest extends V5BaseRequest {
    Body body;

    public ListDevLocalUserRequest(int seqNum, String device_id) {
        super("ListDevLocalUser", seqNum);
        this.body = new Body();
        this.body.device_id = device_id;
    }


    class Body {

        String device_id;
    }
}
