/*
 * The reply to BindThirdAccountV2Request. Its only payload is the third-party nick name in Body,
 * and body stays null if the reply omits it.
 */
package com.velravik.sdk.platform.response.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.thirdlogin.BindThirdAccountV2Request;

public class BindThirdAccountV2Response extends BaseResponse {

    public Body body;

    @Override
    public Class<BindThirdAccountV2Request> getRelateRequestClass() {
        return BindThirdAccountV2Request.class;
    }

    public class Body {
        public String third_nick_name;
    }
}
