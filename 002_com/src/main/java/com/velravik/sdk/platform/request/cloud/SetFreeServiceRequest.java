/*
 * Builds a SetFreeService command holding only a package id number.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * SetFreeService request.
 */
public class SetFreeServiceRequest extends V3BaseRequest {
    public Body body;

    public SetFreeServiceRequest(int seq, int package_id) {
        super("SetFreeService", seq);
        body = new Body();
        // The id is passed unchanged; verifyParameters accepts any value, including zero or
        // negatives.
        body.package_id = package_id;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body {
        public int package_id;
    }
}
