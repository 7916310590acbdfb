package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class UserHasThirdAccountRequest extends V5BaseRequest {

    Body body = new Body();

    public UserHasThirdAccountRequest(int sn, List<Integer> callBackBindTypes) {
        super("UserHasThirdAccount", sn);
        body.call_back_bind_types = callBackBindTypes;
    }

    class Body {
        List<Integer> call_back_bind_types;
    }
}
