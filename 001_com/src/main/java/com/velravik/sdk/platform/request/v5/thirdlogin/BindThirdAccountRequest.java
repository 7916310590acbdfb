/*
 * Builds a "BindThirdAccount" request from a third-party account type, its token or code and an
 * expiry value, adding the enterprise code and client id from the global builder and the Android
 * app type.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.base.AppType;
import com.velravik.sdk.platform.entity.v5.AccountType;

public class BindThirdAccountRequest extends V5BaseRequest {

    private Body body;

    public BindThirdAccountRequest(int reqSeq, AccountType accountType, String token_or_code,int expires_in) {
        super("BindThirdAccount", reqSeq);
        body = this.new Body();
        // The enum is turned into its numeric type here, so a null accountType fails with
        // NullPointerException.
        this.body.account_type = accountType.getType();
        this.body.core_code = Velravik.get().getBuilder().getEnterpriseCode();
        this.body.client_id = Velravik.get().getBuilder().getClientId();
        this.body.app_type = AppType.ANDROID.getNum();
        this.body.third_expires_in = expires_in;
        this.body.third_token_or_code = token_or_code;
        // The refresh token is always sent as an empty string rather than null.
        this.body.third_refresh_token = "";
    }

    public class Body {
        int account_type; // 平台类型
        String core_code;
        String client_id;
        int app_type;
        int third_expires_in;
        String third_token_or_code;
        String third_refresh_token;
    }
}
