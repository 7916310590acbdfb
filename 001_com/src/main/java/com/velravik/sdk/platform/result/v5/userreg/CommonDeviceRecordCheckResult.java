/*
 * Reads a device-record check response into the same login-style fields as the login result:
 * token, user id, user name, login type, phone code and two boolean flags. createBy runs from the
 * constructor and fills the fields only when the body is present. The response itself must not be
 * null.
 */
package com.velravik.sdk.platform.result.v5.userreg;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userreg.CommonDeviceRecordCheckResponse;

public class CommonDeviceRecordCheckResult extends PlatformApiResult<CommonDeviceRecordCheckResponse> {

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

    public CommonDeviceRecordCheckResult(CommonDeviceRecordCheckResponse result) {
        super(result);
        createBy(result);
    }

    @Override
    public void createBy(CommonDeviceRecordCheckResponse response) {
        CommonDeviceRecordCheckResponse.Body body = response.body;
        if (body != null) {
            mToken = body.access_token;
            mUserId = body.user_id;
            // True only when is_terminal equals 1; for example, 0 or 2 give false.
            isNormalDevice = body.is_terminal == 1;
            mUsername = body.user_name;
            loginType = body.user_type;
            phoneCode = body.phone_code;
            // is_perfect is mapped the same way, so a value of 0 leaves the account marked
            // incomplete.
            hasCompletedAccount = body.is_perfect == 1;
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
}
