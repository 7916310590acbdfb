/*
 * Carries the reply to a common device record check and ties it to CommonDeviceRecordCheckRequest.
 * The Body holds user identity, cipher suite, user type, profile and terminal-code flags, and
 * access credentials.
 */
package com.velravik.sdk.platform.response.v5.userreg;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.reg.CommonDeviceRecordCheckRequest;

public class CommonDeviceRecordCheckResponse extends BaseResponse{

    public Body body;

    @Override
    public Class<?> getRelateRequestClass() {
        return CommonDeviceRecordCheckRequest.class;
    }

    /**
     * Unlike UserLoginResponse.Body, it has no account_status or set_terminal_device_id field.
     */
    public class Body{
	    public String user_id;
	    public String user_name;
	    public String phone_code;
	    public int ddp_cipher_suite;
	    public int user_type;
	    public int is_perfect;			////	0: 未完善用户信息
	    //1: 已完善用户信息
	    public int is_terminal;			////	0: 非终端码用户
	    //1: 终端码用户
	    public String access_token;
	    public String access_key;
	    public String secret_key;
    }
}
