package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserPhoneSyncToShopRequest extends V5BaseRequest {

    Body body = new Body();

    public UserPhoneSyncToShopRequest() {
        super("UserPhoneSyncToShop");
    }

    class Body {
    }
}
