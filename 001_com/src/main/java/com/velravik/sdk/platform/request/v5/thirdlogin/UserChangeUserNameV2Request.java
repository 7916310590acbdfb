package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserChangeUserNameV2Request extends V5BaseRequest {

    Body body = new Body();

    public UserChangeUserNameV2Request(int sn, String userName, String newPassword, int smsType, String captcha) {
        super("UserChangeUserNameV2", sn);
        body.user_name = userName;
        body.new_password = newPassword;
        body.sms_type = smsType;
        body.captcha = captcha;
    }

    class Body {
        String user_name;
        String new_password;
        int sms_type;
        String captcha;
    }
}
