package com.velravik.sdk.platform.result.v5.ephone;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.ephone.GetPhonePutInfoResponse;

public class GetPhonePutInfoResult extends PlatformApiResult<GetPhonePutInfoResponse> {

    public GetPhonePutInfoResult(GetPhonePutInfoResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetPhonePutInfoResponse response) {
    }

    public GetPhonePutInfoResponse getResponse() {
        return response;
    }
}
