/*
 * Builds an "AccountComplaint" request from a user name, a backup contact with its verification
 * code, a user type, a phone code, a free-text reason and a region code. Every value is copied
 * into the body unchanged, with no checks and nothing read from the SDK configuration.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * V5 账号申诉
 */

public class AccountComplaintRequest extends V5BaseRequest {

    private Body body;

    public AccountComplaintRequest(int reqSeq, String user_name, String contacts, String contacts_code, int user_type,String phone_code,String reason,String region_code) {
        super("AccountComplaint", reqSeq);
        body = this.new Body();
        this.body.user_name = user_name;
        this.body.contacts = contacts;
        this.body.contacts_code = contacts_code;
        this.body.reason = reason;
        this.body.region_code = region_code;
        this.body.phone_code = phone_code;
        this.body.user_type = user_type;
    }

    public class Body {
        String user_name; // 手机号或邮箱
        String contacts; // 备用联系方式，手机号或邮箱
        String contacts_code; // 短信或者邮箱验证码
        /**
         * These four fields have no local rules; they go out exactly as the constructor receives
         * them.
         */
        int user_type;
        String phone_code;
        String reason;
        String region_code;
    }
}
