/*
 * Wraps the response to a QR-code user-name lookup. The constructor passes the response to the
 * base class and then calls createBy. createBy copies the body's phone code and both user-name
 * fields into private fields, which the getters and toString expose.
 */
package com.velravik.sdk.platform.result.v5.userinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userinfo.GetUserNameByQrCodeResponse;

public class GetUserNameByQrCodeResult extends PlatformApiResult<GetUserNameByQrCodeResponse> {

    private String username;
    private String phoneCode;
    private String usernameV2;

    public GetUserNameByQrCodeResult(GetUserNameByQrCodeResponse result) {
        super(result);
        createBy(result);
    }

    @Override
    public void createBy(GetUserNameByQrCodeResponse responseData) {
        // Both the response and its body must be non-null here, or construction ends with a
        // NullPointerException.
        GetUserNameByQrCodeResponse.Body rsp = responseData.body;
        this.phoneCode = rsp.phone_code;
        this.username = rsp.user_name;
        this.usernameV2 = rsp.user_name_v2;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public String getUsername() {
        return username;
    }

    public String getUsernameV2() {
        return usernameV2;
    }

    @Override
    public String toString() {
        return "GetUserNameByQrCodeResult{" +
                "phoneCode='" + phoneCode + '\'' +
                ", username='" + username + '\'' +
                ", usernameV2='" + usernameV2 + '\'' +
                '}';
    }
}
