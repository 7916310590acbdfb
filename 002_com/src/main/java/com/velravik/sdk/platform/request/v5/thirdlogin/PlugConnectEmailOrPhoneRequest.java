/*
 * Builds a PlugConnectEmailOrPhone login command. The caller supplies the account type, phone
 * code, phone number or email, password, app language and location; the client id and app core
 * come from the Velravik builder, and device identity comes from PhoneUtil at construction time.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.base.AppType;
import com.velravik.sdk.utils.PhoneUtil;

/**
 * 根据邮箱或者手机登录
 */

public class PlugConnectEmailOrPhoneRequest extends V5BaseRequest {

    private Body body;

    public PlugConnectEmailOrPhoneRequest(int id, int user_type,
                                          String phone_code,
                                          String phone_or_email,
                                          String password,
                                          String app_lang,
                                          String location) {
        super("PlugConnectEmailOrPhone", id);
        body = new Body();
        // Passed as a raw int with no check against the codes listed on the field.
        body.user_type = user_type;
        body.phone_code = phone_code;
        body.user_name = phone_or_email;
        body.user_pass = password;
        body.client_id = Velravik.get().getBuilder().getClientId();
        // Client id and app core are read from the Velravik builder when the request is built.
        body.app_core = Velravik.get().getBuilder().getApiType().getNum();
        // The same PhoneUtil.getAppDid() value is sent twice, as app_did and as
        // terminal_device_id.
        body.app_did = PhoneUtil.getAppDid();
        // Client type is fixed to Android whatever the caller passes.
        body.client_type = AppType.ANDROID.getNum();
        body.app_lang = app_lang;
        body.location = location;
        // push_id is always sent as an empty string.
        body.push_id = "";
        body.terminal_device_id = PhoneUtil.getAppDid();
        body.terminal_device_name = PhoneUtil.getModel();
        body.terminal_device_type = PhoneUtil.getTerminalDeviceType();
    }

    class Body {

        /*
         1=手机号码登录;2=邮箱登录;3=第三方授权登陆;4=用户ID登陆(暂不支持);5=内部测试账号登陆(暂不支持)
        */
        int user_type;
        String phone_code;
        //用户名
        String user_name;
        //密码
        String user_pass;

        String client_id;
        //应用核
        int app_core;
        //app标识符
        String app_did;
        //客户端类型
        int client_type;

        String app_lang;

        String location;

        String push_id;

        String terminal_device_id;

        String terminal_device_name;

        String terminal_device_type;

    }

}
