/*
 * Extracts login details from a user login response: token, user id, user name, user type and
 * phone code. The terminal and completion fields are turned into booleans. The constructor runs
 * createBy once, and the getters then return what it copied.
 */
package com.velravik.sdk.platform.result.v5.userlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userlogin.UserLoginResponse;

public class UserLoginResult extends PlatformApiResult<UserLoginResponse> {

    private String mUsername;
    private String mToken;
    private String mUserId;
    private int mDdpSuite;
    private String mSessionAk;
    private String mSessionSK;

    private boolean isNormalDevice;
    private boolean hasCompletedAccount;
    private int loginType;
    private String phoneCode;

    public UserLoginResult(UserLoginResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(UserLoginResponse response) {
        // The response must be non-null because its body is read directly; a null body leaves
        // strings null, flags false and loginType 0.
        UserLoginResponse.Body body = response.body;
        if (null != body) {
            mToken = body.access_token;
            mUserId = body.user_id;
            // Only the value 1 counts as a normal device; any other value reads as false.
            isNormalDevice = body.is_terminal == 1;
            mUsername = body.user_name;
            loginType = body.user_type;
            phoneCode = body.phone_code;
            // As with is_terminal, only 1 marks the account as completed.
            hasCompletedAccount = body.is_perfect == 1;
        }
    }

    public boolean isNormalDevice() {
        return isNormalDevice;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getToken() {
        return mToken;
    }

    public String getUserId() {
        return mUserId;
    }

    public boolean hasCompletedAccount() {
        return hasCompletedAccount;
    }

    /**
     * 获取登陆类型
     *
     * @return 1表示平台用户，2.表示游客账号
     */
    public int getLoginType() {
        return loginType;
    }

    public String getPhoneCode() {
        return phoneCode;
    }
}
