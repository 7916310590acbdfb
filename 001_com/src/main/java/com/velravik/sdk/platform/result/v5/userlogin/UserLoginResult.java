/*
 * Unpacks a login response body into session and account fields, turning the integer flags
 * is_terminal and is_perfect into booleans. createBy runs from the constructor. A null body leaves
 * every field at its default, while a null response throws.
 */
package com.velravik.sdk.platform.result.v5.userlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userlogin.UserLoginResponse;

public class UserLoginResult extends PlatformApiResult<UserLoginResponse> {

    private String mToken;
    private String mUserId;
    private String mUsername;
    /**
     * 1 正常访问
     */
    private boolean isNormalDevice;

    private int loginType;

    private String phoneCode;
    /**
     * 是否已完善手机号、邮箱信息
     */
    private boolean hasCompletedAccount;

    private String mSessionAk;
    private String mSessionSK;

    private int mDdpSuite;

    /**
     * Public, and also returned by getSet_terminal_device_id, so callers can read or overwrite it
     * either way.
     */
    public String set_terminal_device_id;
    public UserLoginResult(UserLoginResponse result) {
        super(result);
        createBy(result);
    }

    @Override
    public void createBy(UserLoginResponse response) {
        // The response itself must be non-null; only a missing body is tolerated.
        UserLoginResponse.Body body = response.body;
        if (body != null) {
            mToken = body.access_token;
            mUserId = body.user_id;
            // Only the value 1 marks a normal device; 0 or any other value gives false.
            isNormalDevice = body.is_terminal == 1;
            mUsername = body.user_name;
            loginType = body.user_type;
            phoneCode = body.phone_code;
            // The same rule applies: is_perfect must equal 1 for the account to count as
            // completed.
            hasCompletedAccount = body.is_perfect == 1;
            mSessionAk = body.access_key;
            mSessionSK = body.secret_key;
            mDdpSuite = body.ddp_cipher_suite;
            set_terminal_device_id=body.set_terminal_device_id;
        }
    }

    public int getLoginType() {
        return loginType;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public String getToken() {
        return mToken;
    }

    public String getUserId() {
        return mUserId;
    }

    public boolean isNormalDevice() {
        return isNormalDevice;
    }

    public String getUsername() {
        return mUsername;
    }

    public boolean hasCompletedAccount() {
        return hasCompletedAccount;
    }

    public String getSet_terminal_device_id() {
        return set_terminal_device_id;
    }
}
