/*
 * Builds a "ConnectEmailOrPhone" request from a check code, a password and a location, filling the
 * rest from the global builder, the phone utilities and the inherited app_did. The builder must be
 * set up before construction, since its client id and API type are read here.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.base.AppType;
import com.velravik.sdk.utils.PhoneUtil;

/**
 * v5 通过用户名和验证码的方式登录
 */

public class ConnectEmailOrPhoneRequest extends V5BaseRequest {
    private ConnectEmailOrPhoneRequest.Body body;

    public ConnectEmailOrPhoneRequest(int reqSeq, String check_code, String user_pass,String location) {
        super("ConnectEmailOrPhone", reqSeq);
        body = this.new Body();

        this.body.check_code = check_code;
        this.body.user_pass = user_pass;
        this.body.client_id = Velravik.get().getBuilder().getClientId();
        this.body.app_core = Velravik.get().getBuilder().getApiType().getNum();
        // app_did is inherited from the base request and is reused below as terminal_device_id.
        this.body.app_did = app_did;
        this.body.client_type = AppType.ANDROID.getNum();

        // Language and push id are sent as empty strings rather than null.
        this.body.app_lang = "";
        this.body.location = location;
        this.body.push_id = "";
        this.body.terminal_device_id = app_did;
        this.body.terminal_device_name = PhoneUtil.getModel();
        this.body.terminal_device_type = PhoneUtil.getTerminalDeviceType();
    }

    public class Body {
        String check_code;
        String user_pass;
        String client_id; //app id
        int app_core;
        String app_did; // 设备（手机类）唯一标识
        int  client_type;//客户端类型,web端:0,iphone端:1,android端:2,
        String app_lang; //app语言
        String location; //定位信息
        String push_id; //推送id
        String terminal_device_id;//终端设备ID
        String terminal_device_name; //终端设备名字
        String terminal_device_type;//终端设备类型
    }
}
