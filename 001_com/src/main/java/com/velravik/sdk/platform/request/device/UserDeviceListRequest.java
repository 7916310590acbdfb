package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserDeviceListRequest extends V5BaseRequest {

    Body body = new Body();

    public UserDeviceListRequest(int userAccountId, int beginPos, int endPos) {
        super("UserDeviceList", userAccountId);
        body.begin_pos = beginPos;
        body.end_pos = endPos;
    }

    class Body {
        int begin_pos;
        int end_pos;
    }
}
