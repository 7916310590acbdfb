/*
 * The reply to UserInfoRequest with the account's profile: contact details, names, photo, sign
 * text, phone code, bind-phone flag, user type and linked third-party accounts.
 */
package com.velravik.sdk.platform.response.v5.userinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.userinfo.UserInfoRequest;

import java.util.Map;

public class UserInfoResponse extends BaseResponse {

    public Body body;

    @Override
    public Class<UserInfoRequest> getRelateRequestClass() {
        return UserInfoRequest.class;
    }

    public class Body {
        /**
         *  Mobile phone number
         */
        public String phone; // 手机号码
        public String email;
        public String user_name;
        public String like_name;
        public String photo_url;
        public String sign_text; // 个人说明
        public String phone_code;
        public int need_to_bind_phone;
        public int user_type;
        /**
         * A map of string keys to string values. It is null if the reply has no trd_account
         * object.
         */
        public Map<String, String> trd_account; // 第三方账号
    }
}
