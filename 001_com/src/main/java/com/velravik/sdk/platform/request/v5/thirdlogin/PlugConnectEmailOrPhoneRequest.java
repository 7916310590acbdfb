/*
 * Builds a "PlugConnectEmailOrPhone" request from user type, phone code, user name, password,
 * language and location, and fills client id and API type from the global builder and device
 * details from PhoneUtil. Unlike the other connect requests here, the device id comes from
 * PhoneUtil.getAppDid() rather than the inherited field, and the caller supplies the language.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.base.AppType;
import com.velravik.sdk.utils.PhoneUtil;

/**
 * 插座登录
 */

public class PlugConnectEmailOrPhoneRequest extends V5BaseRequest {


    private Body body;

    public PlugConnectEmailOrPhoneRequest(int reqSeq, int user_type, String phone_code, String user_name,String user_passwd, String app_lang,String location) {
        super("PlugConnectEmailOrPhone", reqSeq);

        body = new  Body();
        body.user_type = user_type;
        body.phone_code = phone_code;
        body.user_name = user_name;

        body.user_pass = user_passwd;
        body.client_id = Velravik.get().getBuilder().getClientId();
        body.app_core = Velravik.get().getBuilder().getApiType().getNum();
        // getAppDid() is called twice, once for app_did and once for terminal_device_id.
        body.app_did = PhoneUtil.getAppDid();
        body.client_type = AppType.ANDROID.getNum();

        body.app_lang = app_lang;
        body.location = location;
        // push_id is sent as an empty string.
        body.push_id = "";
        body.terminal_device_id = PhoneUtil.getAppDid();
        body.terminal_device_name = PhoneUtil.getModel();
        body.terminal_device_type = PhoneUtil.getTerminalDeviceType();
        // Sends the fixed values 6 and 7; a fresh array is made for each request.
        body.ddp_cipher_suites = new int[]{6,7};
    }

    public class Body {
        String client_id;
        int client_type;
        String app_did;
        int app_core;
        int user_type;
        String phone_code;
        String user_name;
        String user_pass;
        String app_lang;
        String location;
        String push_id;
        String terminal_device_id;
        String terminal_device_name;
        String terminal_device_type;
        int[] ddp_cipher_suites;
    }
}
