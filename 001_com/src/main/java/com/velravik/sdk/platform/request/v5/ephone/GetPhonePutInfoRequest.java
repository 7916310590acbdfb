package com.velravik.sdk.platform.request.v5.ephone;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class GetPhonePutInfoRequest extends V5BaseRequest {

    Body body = new Body();

    public GetPhonePutInfoRequest(int userId, List<String> deviceIds, int offset, int limit) {
        super("GetPhonePutInfo", userId);
        body.device_ids = deviceIds;
        body.offset = offset;
        body.limit = limit;
    }

    class Body {
        List<String> device_ids;
        int offset;
        int limit;
    }
}
