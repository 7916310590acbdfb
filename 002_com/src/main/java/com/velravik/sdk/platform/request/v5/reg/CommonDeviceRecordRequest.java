/*
 * Builds a CommonDeviceRecord command from an account type, phone code and user name, turning the
 * type enum into its number.
 */
package com.velravik.sdk.platform.request.v5.reg;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.user.UserType;

/**
 * 从别的顶级账号迁移设备前进行预检
 */

public class CommonDeviceRecordRequest extends V5BaseRequest {

    public Body body;

    public CommonDeviceRecordRequest(int id, UserType userType, String phoneCode, String username) {
        super("CommonDeviceRecord", id);
        body = new Body();
        // getNum() yields the int that is sent; a null userType throws NullPointerException here.
        body.user_type = userType.getNum();
        body.phone_code = phoneCode;
        body.user_name = username;
    }

    public class Body {
        public int user_type;
        public String phone_code;
        public String user_name;
    }

}
