/*
 * Builds a "BindThirdAccountV2" request from an account type and a token or code, with app type
 * fixed to Android, third_mode set to 2 and an empty refresh token.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.base.AppType;
import com.velravik.sdk.platform.entity.v5.AccountType;

public class BindThirdAccountV2Request extends V5BaseRequest {

    private Body body;

    public BindThirdAccountV2Request(int reqSeq, AccountType accountType, String token_or_code) {
        super("BindThirdAccountV2", reqSeq);
        this.body = new Body();
        this.body.account_type = accountType.getType();
        this.body.app_type = AppType.ANDROID.getNum();
        this.body.third_token_or_code = token_or_code;
        this.body.third_refresh_token = "";
        this.body.third_mode = 2;
    }

    public class Body {
        int account_type;
        int app_type;
        /**
         * third_expires_in, third_nick_name and third_figure_url are never set by the constructor,
         * so they keep 0 and null.
         */
        int third_expires_in;
        String third_token_or_code;
        String third_refresh_token;
        String third_nick_name;
        String third_figure_url;
        int third_mode;
    }
}
