/*
 * Builds a "CommonDeviceRecordCheck" request that combines the caller's user name, push id,
 * location and check code with values read from the global Velravik builder, the phone utilities
 * and the inherited app_did. Everything is gathered once in the constructor, so the builder and
 * its context must be ready before the request is created. Later changes to the builder do not
 * reach a request already built.
 */
package com.velravik.sdk.platform.request.v5.reg;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.utils.PhoneUtil;

/**
 * v5 通过用户名和验证码的方式登录
 */

public class CommonDeviceRecordCheckRequest extends V5BaseRequest {

    public CommonDeviceRecordCheckRequest.Body body;

    public CommonDeviceRecordCheckRequest(int reqSeq, String user_name, String push_id, String location, String check_code) {
        super("CommonDeviceRecordCheck", reqSeq);
        body = this.new Body();
        // app_core is the numeric code of the configured API type.
        body.app_core = Velravik.get().getBuilder().getApiType().getNum();
        body.app_did =  app_did;// 设备(手机类)唯一标识
        body.client_id = Velravik.get().getBuilder().getClientId();
        // Fixed at 2, the Android value on the client_type scale documented on the field.
        body.client_type = 2;
        // Only the language code of the configuration's locale is sent, not the country.
        body.app_lang = Velravik.get().getBuilder().getContext().getResources().getConfiguration().locale.getLanguage();
        body.location = location;
        body.push_id = push_id;
        body.user_name = user_name;
        // The same app_did fills both app_did and terminal_device_id.
        body.terminal_device_id = app_did;
        body.terminal_device_name = PhoneUtil.getModel();
        body.check_code = check_code;
        body.terminal_device_type = PhoneUtil.getTerminalDeviceType();
    }

    public class Body {
        int app_core;

        /**
         * 设备(手机类)唯一标识
         */
        String app_did;

        /**
         * app id
         */
        String client_id;

        /**
         * 客户端类型，web端:0，iphone端:1，android端:2
         */
        int client_type;

        /**
         * app语言
         */
        String app_lang;

        /**
         * 定位信息
         */
        String location;

        /**
         * 推送id
         */
        String push_id;

        /**
         * 设备唯一标识
         */
        String terminal_device_id;

        /**
         * 设备名字
         */
        String terminal_device_name;

        /**
         * 终端设备类型
         */
        String terminal_device_type;

        /**
         * 登录用户名
         */
        String user_name;

        /**
         * 验证码
         */
        String check_code;
    }
}
