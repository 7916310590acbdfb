/*
 * Builds a UserRegCheck command: the caller's phone code, user name, password, verification code,
 * location and agreement answer go into the body, while the agreement language is read from the
 * Velravik builder's context.
 */
package com.velravik.sdk.platform.request.v5.reg;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.utils.LanguageUtil;

/**
 * 通过手机或者邮箱注册
 */

public class UserRegCheckRequest extends V5BaseRequest {

    public Body body;

    public UserRegCheckRequest(int id,
                           String phoneCode,
                           String user_name,
                           String password,
                           String verificationCode,
                           String location,
                           boolean is_accept_agreement,
                           String agreement_ver) {
        super("UserRegCheck", id);
        body = new Body();
        body.phone_code = phoneCode;
        body.user_name = user_name;
        body.user_pass = password;
        body.verification_code = verificationCode;
        // A null location is replaced by ",", so the body never carries null there; an empty
        // string is kept as it is.
        if(location == null){
            location = ",";
        }
        body.location = location;
        // The boolean becomes 1 for true and 2 for false, never 0.
        body.accept_agreement = is_accept_agreement? 1 : 2;
        // The agreement version is passed through unchanged, null included.
        body.agreement_ver = agreement_ver;
        // The language comes from the context held by the Velravik builder at construction, not from
        // the caller.
        body.agreement_lang = LanguageUtil.getCurrentSystemLanguage(Velravik.get().getBuilder().getContext());
    }

    public class Body {
        public String phone_code;
        public String user_name;
        public String user_pass;
        public String verification_code;
        public String location;
        public int accept_agreement; //是否同意协议。1同意 2不同意。
        public String agreement_ver; //应用服务协议的版本号。
        public String agreement_lang; //应用服务协议使用的语言。
    }
}
