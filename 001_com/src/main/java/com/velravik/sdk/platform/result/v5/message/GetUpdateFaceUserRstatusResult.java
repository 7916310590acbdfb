package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.UpdateFaceUserRsStatusResponse;

public class GetUpdateFaceUserRstatusResult extends PlatformApiResult<UpdateFaceUserRsStatusResponse> {

    public GetUpdateFaceUserRstatusResult(UpdateFaceUserRsStatusResponse response) {
        super(response);
    }

    @Override
    public void createBy(UpdateFaceUserRsStatusResponse response) {
    }
}
