/*
 * Holds the parsed login reply as a Body of public fields and names UserLoginRequest as its
 * request class. The Body fields cover user identity, tokens and keys, cipher suite, user type,
 * and the profile, terminal and account status flags.
 */
package com.velravik.sdk.platform.response.v5.userlogin;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.userlogin.UserLoginRequest;

public class UserLoginResponse extends BaseResponse{

    public Body body;

    @Override
    public Class<?> getRelateRequestClass() {
        return UserLoginRequest.class;
    }

    /**
     * Non-static inner class, so by Java rules creating a Body needs an enclosing
     * UserLoginResponse instance.
     */
    public class Body{
	    public String user_id;
	    public String user_name;
	    public String phone_code;
	    public String access_token;
	    public String access_key;
	    public String secret_key;
	    public int ddp_cipher_suite;
	    public int user_type;
	    public int is_perfect;			////	0: 未完善用户信息
	    //1: 已完善用户信息
	    public int is_terminal;
	    public int account_status;
	    
	    public String set_terminal_device_id; ////	终端设备设置成功后设备开放的截流接口调用凭证
    }
}
