/*
 * Builds a "GetPushDuration" request for several devices at once by placing the caller's list of
 * device ids in the body.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * 安防时长
 */
public class GetPushDurationRequest extends V5BaseRequest {

    private Body body;

    public GetPushDurationRequest(int reqSeq, List<String> device_ids) {
        super("GetPushDuration", reqSeq);
        body = new Body();
        // The list reference is stored as given, so later changes by the caller show up in the
        // body.
        this.body.device_ids = device_ids;
    }

    public class Body {
        List<String> device_ids;
    }
}
