package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.entity.cloud.MsgSecurityToken;

import java.util.List;

public class GetMsgSecurityTokensResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public List<MsgSecurityToken> msg_security_tokens;
    }
}
