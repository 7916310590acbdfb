package com.velravik.sdk.platform.request.v5.reg;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.user.UserType;

/**
 * 手机注册发验证码，邮箱注册发验证链接
 */

public class UserRegRequest extends V5BaseRequest {

    public Body body;

    public UserRegRequest(int id,
                          String username,
                          UserType userType,
                          String phoneCode,
                           String regionCode) {
        super("UserReg", id);
        body = new Body();
        body.phone_code = phoneCode;
        body.region_code = regionCode;
        // Client id and core code come from the Velravik builder, not from the arguments, so they
        // reflect its setup at construction time.
        body.client_id = Velravik.get().getBuilder().getClientId();
        body.user_name = username;
        // A null userType throws NullPointerException.
        body.user_type = userType.getNum();
        body.core_code = Velravik.get().getBuilder().getEnterpriseCode();
    }

    public class Body {
        public String region_code;
        public String phone_code;
        public String client_id;
        public String user_name;
        public int user_type;
        public String core_code;
    }

}
