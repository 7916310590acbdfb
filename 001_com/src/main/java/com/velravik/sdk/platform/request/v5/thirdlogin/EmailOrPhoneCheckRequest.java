/*
 * Builds an "EmailOrPhoneCheck" request that sends a password and check code together with this
 * phone's identity: the inherited app_did as terminal device id, plus model and device type from
 * PhoneUtil.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.utils.PhoneUtil;

/**
 * 系统未注册。请完善用户密码
 */

public class EmailOrPhoneCheckRequest extends V5BaseRequest {
    private Body body;

    public EmailOrPhoneCheckRequest(int reqSeq, String pwd,String check_code) {
        super("EmailOrPhoneCheck", reqSeq);
        body = new Body();
        this.body.user_pass = pwd;
        this.body.check_code = check_code;
        // No client id or API type is read here, so the global builder is not consulted.
        this.body.terminal_device_id = app_did;
        this.body.terminal_device_name = PhoneUtil.getModel();
        this.body.terminal_device_type = PhoneUtil.getTerminalDeviceType();


    }

    public class Body {
        String user_pass;
        String check_code; //邮箱、手机验证时候返回的token
        String terminal_device_id;//app设备id
        String terminal_device_name;//手机型号
        String terminal_device_type;//终端设备类型
    }
}
