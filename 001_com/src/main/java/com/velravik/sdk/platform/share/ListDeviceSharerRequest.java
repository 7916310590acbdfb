/*
 * Builds the ListDeviceSharer request. The base request gets the command name and sequence number,
 * and the body carries the device ID list exactly as the caller passed it.
 */
package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.V4BaseRequest;

import java.util.List;

public class ListDeviceSharerRequest extends V4BaseRequest {

    public class Body {
        List<String> device_ids;
    }

    public Body body;

    public ListDeviceSharerRequest(int mSeq, List<String> device_ids) {
        super("ListDeviceSharer", mSeq);
        body = new Body();
        body.device_ids = device_ids;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
