/*
 * Builds a "GetDeveloperAccount" request for a given third-party account type, adding the
 * enterprise code and client id from the global builder and the Android app type.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.base.AppType;
import com.velravik.sdk.platform.entity.v5.AccountType;

public class GetDeveloperAccRequest extends V5BaseRequest {

    private GetDeveloperAccRequest.Body body;

    public GetDeveloperAccRequest(int reqSeq, AccountType accountType) {
        super("GetDeveloperAccount", reqSeq);
        body = this.new Body();
        // Dereferences accountType, so a null argument throws NullPointerException.
        this.body.account_type = accountType.getType();
        this.body.core_code = Velravik.get().getBuilder().getEnterpriseCode();
        this.body.client_id = Velravik.get().getBuilder().getClientId();
        this.body.app_type = AppType.ANDROID.getNum();
    }

    public class Body {
        int account_type; // 平台类型
        String core_code;
        String client_id;
        int app_type;
    }
}
