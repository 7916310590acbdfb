package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.UpdateFaceUserResponse;

public class GetUpdateFaceUserResult extends PlatformApiResult<UpdateFaceUserResponse> {

    /** The server's message; empty when the rename succeeded. */
    public String code_msg;

    public GetUpdateFaceUserResult(UpdateFaceUserResponse response) {
        super(response);
    }

    @Override
    public void createBy(UpdateFaceUserResponse response) {
        code_msg = response.code_msg == null ? "" : response.code_msg;
    }
}
