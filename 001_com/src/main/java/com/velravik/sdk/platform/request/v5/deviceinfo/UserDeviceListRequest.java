package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserDeviceListRequest extends V5BaseRequest {

    Body body = new Body();

    public UserDeviceListRequest(int userId, int pageValue, int payId) {
        super("UserDeviceList", userId);
        body.page_value = pageValue;
        body.pay_id = payId;
    }

    class Body {
        int page_value;
        int pay_id;
    }
}
