package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.cloud.MsgSecurityToken;
import com.velravik.sdk.platform.response.cloud.GetMsgSecurityTokensResponse;

import java.util.List;

public class GetMsgSecurityTokensResult extends PlatformApiResult<GetMsgSecurityTokensResponse> {

    private List<MsgSecurityToken> msgSecurityTokens;

    public GetMsgSecurityTokensResult(GetMsgSecurityTokensResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetMsgSecurityTokensResponse response) {
        if (response.body != null) {
            msgSecurityTokens = response.body.msg_security_tokens;
        }
    }

    public List<MsgSecurityToken> getMsgSecurityTokens() {
        return msgSecurityTokens;
    }
}
