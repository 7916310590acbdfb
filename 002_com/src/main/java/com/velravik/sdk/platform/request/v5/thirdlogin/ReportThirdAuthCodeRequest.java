/*
 * Builds a ReportThirdAuthCode command that reports a client id and a third-party authorization
 * code.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.google.gson.annotations.SerializedName;

public class ReportThirdAuthCodeRequest extends V5BaseRequest {
    @SerializedName("body")
    Body body;

    public ReportThirdAuthCodeRequest(int id, String clientId, String hmsCode) {
        super("ReportThirdAuthCode", id);
        body = new Body(clientId,hmsCode);
    }

    static class Body {
        @SerializedName("client_id")
        String clientId;
        /**
         * Every body carries account type 7, since the constructor takes no account type.
         */
        @SerializedName("account_type")
        int accountType = 7;
        @SerializedName("third_auth_code")
        String hmsCode;

        public Body(String clientId, String hmsCode) {
            this.clientId = clientId;
            this.hmsCode = hmsCode;
        }
    }
}
